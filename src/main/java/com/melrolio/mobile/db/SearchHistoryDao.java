/*
 * Stores and reads search history rows through an ORMLite DAO obtained from the shared
 * DatabaseHelper. createOrUpdateByName keeps one row per search text: it looks the text up by
 * name, then inserts a new row or refreshes the existing row's timestamp. listByCount reads the
 * newest rows back ordered by time, and deleteAll empties the table. Every method catches
 * SQLException and only prints it, so a failure shows up as a null result or a write that did not
 * happen.
 */
package com.melrolio.mobile.db;

import android.content.Context;

import com.melrolio.mobile.model.SearchHistoryBean;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.util.List;

public class SearchHistoryDao {

	private DatabaseHelper helper;
	/**
	 * Set once in the constructor; if getting the DAO throws, the error is only printed and this
	 * stays null.
	 */
	private Dao<SearchHistoryBean, Integer> daoOpe;
	private Context context;

	public SearchHistoryDao(Context context) {
		this.context = context;
		try {
			helper = DatabaseHelper.getHelper(context);
			daoOpe = helper.getDao(SearchHistoryBean.class);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 增加一条搜索记录
	 */
	public void add(SearchHistoryBean searchHistoryBean) {

		try {
			daoOpe.create(searchHistoryBean);

		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns the first row whose name column equals searchText, or null when there is none or the
	 * query fails.
	 */
	public SearchHistoryBean getSearchHistoryByName(String searchText) {

		SearchHistoryBean searchHistoryBean = null;
		try {
			//条件构造器
			Where<SearchHistoryBean, Integer> where = daoOpe.queryBuilder().where();
			//等值条件
			where.eq("name", searchText);

			//获取结果
			searchHistoryBean = where.queryForFirst();

		} catch (SQLException e) {
			e.printStackTrace();
		}
		return searchHistoryBean;
	}

	/**
	 * 根据ID查询
	 * @param id
	 * @return
     */
	public SearchHistoryBean get(int id) {
		SearchHistoryBean searchHistoryBean = null;
		try {
			// Null when no row has this id.
			searchHistoryBean = daoOpe.queryForId(id);
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return searchHistoryBean;
	}

	/**
	 * 按时间倒序查找最近的10条记录
	 * @param count 未使用
	 * @return
     */
	public List<SearchHistoryBean> listByCount(int count) {

		// Stays null if the query throws, so callers get null rather than an empty list.
		List<SearchHistoryBean> searchHistoryBeanList = null;
		try {
			//1.构造器
			QueryBuilder<SearchHistoryBean, Integer> queryBuilder = daoOpe.queryBuilder();
			//2.按时间倒序
			queryBuilder.orderBy("time", false);
			//3.范围大小
			queryBuilder.limit(10L);
			//4.获取结果
			searchHistoryBeanList = queryBuilder.query();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return searchHistoryBeanList;

	}

	/**
	 * 删除所有
	 */
	public void deleteAll() {
		try {
			// No where clause is added, so the delete covers every row in the table.
			DeleteBuilder<SearchHistoryBean, Integer> deleteBuilder = daoOpe.deleteBuilder();
			deleteBuilder.delete();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	public void createOrUpdateByName(String searchText) {
	//创建或者根据最新时间更新 查询内容
		SearchHistoryBean searchHistoryBean = getSearchHistoryByName(searchText);
		//如果此时没有，那么创建
		if (searchHistoryBean == null) {
			// The timestamp is stored as decimal milliseconds in a string, for example 1234
			// becomes "1234".
			long currentTimeMillis = System.currentTimeMillis();
			searchHistoryBean = new SearchHistoryBean(searchText, currentTimeMillis + "");
			add(searchHistoryBean);
		} else {
			//如果此时有 则更新创建时间
			long currentTimeMillis = System.currentTimeMillis();
			searchHistoryBean.setCreatetime(currentTimeMillis + "");

			// Updating by the fetched row's identity changes that row in place, so the same text
			// never gets a second row.
			try {
				daoOpe.update(searchHistoryBean);
			} catch (SQLException e) {
				e.printStackTrace();
			}

		}
	}

}

/*
 * Keeps a local search-keyword history in a greenDAO SQLite table and feeds history and
 * hot-keyword lists to a SearchView. The DAO is opened lazily on first use through getTagDao, so
 * every database method needs a Context. saveSearchTag keeps names unique and caps the table size.
 * getSearchHistory reads the table newest first only for users who are not logged in and gives
 * logged-in users a fixed generated list.
 */
package com.melrolio.mobile.presenter;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.melrolio.mobile.base.BaseActivity;
import com.melrolio.mobile.base.mvp.BasePresenter;
import com.melrolio.mobile.base.mvp.BaseView;
import com.melrolio.mobile.greendao.gen.DaoMaster;
import com.melrolio.mobile.greendao.gen.DaoSession;
import com.melrolio.mobile.greendao.gen.SearchTagDao;
import com.melrolio.mobile.model.SearchTag;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class SearchPresenter extends BasePresenter<SearchPresenter.SearchView> {
    private static final  int MAX_HISTORY_TAG=10;//最多保存多少条古老的记录
    /**
     * Null until the first getTagDao call; after that the same DAO is reused for the presenter's
     * lifetime.
     */
    private SearchTagDao tagDao;

    public SearchPresenter(SearchView searchView){
        attachView(searchView);
    }

    /**
     * 获取搜索TAG表对应的DAO类
     * @return 搜索TAG表的DAO
     */
    private SearchTagDao getTagDao(Context context){
        if(tagDao==null){
            initTagDao(context);
        }
        return tagDao;
    }

    /**
     * 保存一条搜索记录，如果存在这不添加，否则添加到数据库中
     * @param context
     * @param searchTag 新搜索到的记录
     */
    public void saveSearchTag(Context context,SearchTag searchTag){
        SearchTagDao mSearchTagDao=getTagDao(context);

        QueryBuilder<SearchTag> queryBuilder = mSearchTagDao.queryBuilder();
        queryBuilder.where(SearchTagDao.Properties.Name.eq(searchTag.getName()));
        // A name already stored only has its last search time refreshed, so a repeated search
        // moves up the newest-first history instead of creating a duplicate row.
        if(queryBuilder.count()>0){
            List<SearchTag> list=queryBuilder.list();
            //如果存在这，那么就更新最后搜索的时间就好了。
            SearchTag tSearchTag=list.get(0);
            tSearchTag.setLastTime(searchTag.getLastTime());
            mSearchTagDao.update(tSearchTag);
        }else{
            if(mSearchTagDao.count()>=MAX_HISTORY_TAG){
                //删除一些古老的数据
                List<SearchTag> searchTags = mSearchTagDao.queryBuilder().orderDesc(SearchTagDao.Properties.LastTime).list();
                // Rows are sorted newest first and everything from index 9 on is deleted, leaving
                // the nine newest so that the insert below brings the table back to ten: with 10
                // rows, only the oldest at index 9 is removed before the new tag goes in.
                for(int i=9;i<searchTags.size();i++){
                    SearchTag tagA=searchTags.get(i);
                    mSearchTagDao.delete(tagA);
                }
            }
            mSearchTagDao.insert(searchTag);
        }
    }

    /**
     * 从数据库中查询出历史记录，并按照最后搜索时间渐降的方式排列
     * @return 搜索历史
     */
    private List<SearchTag> getLocalSearchHistory(Context context){
        SearchTagDao mSearchTagDao=getTagDao(context);
        List<SearchTag> searchTags = mSearchTagDao.queryBuilder().orderDesc(SearchTagDao.Properties.LastTime).list();

        return searchTags;
    }

    /**
     * 初始化搜索历史记录表的DAO类
     */
    private void initTagDao(Context context){
        // The database file is named searchTag; greenDAO's DevOpenHelper creates the tables on
        // first open and, on a schema version change, drops and recreates them, so stored history
        // is lost.
        DaoMaster.DevOpenHelper helper=new DaoMaster.DevOpenHelper(context,"searchTag",null);
        SQLiteDatabase db=helper.getWritableDatabase();
        DaoMaster daoMaster=new DaoMaster(db);
        DaoSession daoSession=daoMaster.newSession();
        tagDao=daoSession.getSearchTagDao();
    }

    /**
     * 获取搜索关键字的历史，如果没登录的话，是从本地数据库搜索，否则使用固定的示例数据
     * @param context 用户触发该方法的页面
     */
    public void getSearchHistory(Context context){
        boolean isLogin=BaseActivity.getUserInfo().isLogin();
        List<SearchTag>  list=new ArrayList<>();
        if(isLogin){
            for (int i=0;i<10;i++){
                list.add(new SearchTag(null,"葡萄酒"+i,234L));
            }
        }else {
            list=getLocalSearchHistory(context);
        }

        mView.setSearchHistory(list);
    }

    /**
     * 获取搜索的热词
     */
    public void getSearchHot(){
        List<SearchTag> list=new ArrayList<>();

        list.add(new SearchTag(null,"红葡萄酒",234L));
        list.add(new SearchTag(null,"复赛贡米",234L));
        list.add(new SearchTag(null,"美味地瓜",8768L));

        mView.setSearchHot(list);
    }

    public interface SearchView extends BaseView{
        void setSearchHistory(List<SearchTag> list);
        void setSearchHot(List<SearchTag> list);
    }
}

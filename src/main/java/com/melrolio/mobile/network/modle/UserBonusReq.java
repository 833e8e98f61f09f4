/*
 * Holds one bonus listing reply: unused counts, paging values, a now value and six Bonus lists.
 * The lists split plain bonuses and need-coding bonuses, and each of those into unused, used and
 * expired, as the sample comment notes. Every field is a plain getter and setter, and nothing
 * checks the counts against the list sizes or keeps the lists consistent with each other.
 */
package com.melrolio.mobile.network.modle;

import com.melrolio.mobile.model.Bonus;

import java.util.List;

public class UserBonusReq {

    /**
     * "notUsedNeedCodingBonusCount": 0,
     * "notUsedBonusCount": 1,
     * "now": 1552289621,//系统当前时间
     * "usedBonusList": [],//已使用的优惠券
     * "bonusList": [],//未使用优惠券
     * "page": 1,//jpage使用
     * "pageSize": 100,//jpage使用
     * "expiredBonusList": [],//已过期优惠券
     * "usedNeedCodingBonusList": [],//已使用优惠码
     * "needCodingBonusList": [],//未使用优惠码（该优惠码用于购物车抵扣订单，不走json同一生成）
     * "expiredNeedCodingBonusList": [],//已过期优惠码
     * "totalCount": 1//jpage使用
     */

    private int notUsedNeedCodingBonusCount;
    /**
     * page is kept as a String, unlike the int pageSize and totalCount, so numeric use of it needs
     * parsing first.
     */
    private String page;
    private int totalCount;
    /**
     * An int holds values up to 2147483647, which covers the sample value 1552289621; OrderDetails
     * keeps its own now as a long.
     */
    private int now;
    private int pageSize;
    /**
     * Counts are stored separately, so notUsedBonusCount is not derived from bonusList.size() and
     * can differ from it.
     */
    private int notUsedBonusCount;
    /**
     * Each list stays null until its setter runs, and every getter returns the stored reference
     * unchanged, so edits to a returned list change this object.
     */
    private List<Bonus> usedBonusList;
    private List<Bonus> bonusList;
    private List<Bonus> expiredBonusList;
    private List<Bonus> usedNeedCodingBonusList;
    private List<Bonus> needCodingBonusList;
    private List<Bonus> expiredNeedCodingBonusList;


    public int getNotUsedNeedCodingBonusCount() {
        return notUsedNeedCodingBonusCount;
    }

    public void setNotUsedNeedCodingBonusCount(int notUsedNeedCodingBonusCount) {
        this.notUsedNeedCodingBonusCount = notUsedNeedCodingBonusCount;
    }

    public String getPage() {
        return page;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public int getNow() {
        return now;
    }

    public void setNow(int now) {
        this.now = now;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getNotUsedBonusCount() {
        return notUsedBonusCount;
    }

    public void setNotUsedBonusCount(int notUsedBonusCount) {
        this.notUsedBonusCount = notUsedBonusCount;
    }

    public List<Bonus> getUsedBonusList() {
        return usedBonusList;
    }

    public void setUsedBonusList(List<Bonus> usedBonusList) {
        this.usedBonusList = usedBonusList;
    }

    public List<Bonus> getUsedNeedCodingBonusList() {
        return usedNeedCodingBonusList;
    }

    public void setUsedNeedCodingBonusList(List<Bonus> usedNeedCodingBonusList) {
        this.usedNeedCodingBonusList = usedNeedCodingBonusList;
    }

    /**
     * bonusList holds the unused plain bonuses, while the used and expired ones come from
     * getUsedBonusList and getExpiredBonusList.
     */
    public List<Bonus> getBonusList() {
        return bonusList;
    }

    public void setBonusList(List<Bonus> bonusList) {
        this.bonusList = bonusList;
    }

    public List<Bonus> getNeedCodingBonusList() {
        return needCodingBonusList;
    }

    public void setNeedCodingBonusList(List<Bonus> needCodingBonusList) {
        this.needCodingBonusList = needCodingBonusList;
    }

    public List<Bonus> getExpiredBonusList() {
        return expiredBonusList;
    }

    public void setExpiredBonusList(List<Bonus> expiredBonusList) {
        this.expiredBonusList = expiredBonusList;
    }

    public List<Bonus> getExpiredNeedCodingBonusList() {
        return expiredNeedCodingBonusList;
    }

    public void setExpiredNeedCodingBonusList(List<Bonus> expiredNeedCodingBonusList) {
        this.expiredNeedCodingBonusList = expiredNeedCodingBonusList;
    }
}

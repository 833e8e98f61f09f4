/*
 * Loads the user's coupons from the API and hands them to the view split into two lists.
 * getDiscountCoupon shows a loading message, subscribes to the bonus-list request through a
 * ResponseCallBack, and on success runs assemblyCoupons. That method flags every bonus in place
 * and merges six server lists into "normal" and "other". The view is attached in the constructor,
 * and every callback reaches it through mView.
 */
package com.melrolio.mobile.presenter;

import com.melrolio.mobile.base.mvp.BasePresenter;
import com.melrolio.mobile.base.mvp.RespondView;
import com.melrolio.mobile.base.rxjava.ResponseCallBack;
import com.melrolio.mobile.base.rxjava.SubscriberCallBack;
import com.melrolio.mobile.model.Bonus;
import com.melrolio.mobile.network.modle.Response;
import com.melrolio.mobile.network.modle.UserBonusReq;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;

public class DiscountCouponPresenter extends BasePresenter<DiscountCouponPresenter.DiscountCouponView> {

    /**
     * Request code passed with the view to each ResponseCallBack built here; ExchangePresenter
     * uses the same value 112.
     */
    static public final int GET_COUPON = 112;

    public DiscountCouponPresenter(DiscountCouponView discountCouponView) {
        attachView(discountCouponView);
    }

    public void getDiscountCoupon() {
        this.mView.showLoading("加载优惠卷中");
        Observable<Response<UserBonusReq>> o = apiStores.getUserBonusList();
        ResponseCallBack rcb = new ResponseCallBack<UserBonusReq>(mView, GET_COUPON) {

            @Override
            public void responseDateFailure(Response model) {
                mView.showToast(model.getErrReason());
            }

            @Override
            public void responseDateSuccess(UserBonusReq ubr) {
                // The map has exactly the keys "normal" and "other"; the two unused counts passed
                // next come straight from the response, not from the list sizes.
                Map<String, List<Bonus>> m = assemblyCoupons(ubr);
                mView.setDiscountList(m, ubr.getNotUsedBonusCount(), ubr.getNotUsedNeedCodingBonusCount());
            }

            @Override
            public void unLogin() {

            }

            @Override
            public void onCompleted() {
                // Hides the loading message shown when the request started.
                mView.closeLoading();
            }
        };
        addSubscription(o, new SubscriberCallBack(rcb));
    }

    /**
     * Mutates the Bonus objects in place and returns lists holding those same objects. Each source
     * list is iterated directly, so a null list in the response throws NullPointerException.
     */
    public Map<String, List<Bonus>> assemblyCoupons(UserBonusReq userBonusReq) {
        for (Bonus b : userBonusReq.getBonusList()) {
            b.setExpired(false);
            b.setUsed(false);
            b.setAgreeByUserExpired();
            b.setType(0);
        }
        for (Bonus b : userBonusReq.getUsedBonusList()) {
            b.setUsed(true);
            b.setExpired(false);
            b.setAgreeByUserExpired();
            b.setType(0);
        }
        for (Bonus b : userBonusReq.getExpiredBonusList()) {
            b.setUsed(false);
            b.setExpired(true);
            b.setAgreeByUserExpired();
            b.setType(0);
        }
        // Order is unused, then used, then expired: with 2 unused, 1 used and 3 expired bonuses
        // the list has 6 entries, unused at indexes 0–1, used at 2 and expired at 3–5.
        List<Bonus> normalBonuses = new ArrayList<>();
        normalBonuses.addAll(userBonusReq.getBonusList());
        normalBonuses.addAll(userBonusReq.getUsedBonusList());
        normalBonuses.addAll(userBonusReq.getExpiredBonusList());

        for (Bonus b : userBonusReq.getNeedCodingBonusList()) {
            b.setUsed(false);
            b.setExpired(false);
            b.setAgreeByUserExpired();
            // Type 1 marks bonuses from the three need-coding lists, against type 0 for the plain
            // lists above.
            b.setType(1);
        }
        for (Bonus b : userBonusReq.getUsedNeedCodingBonusList()) {
            b.setUsed(true);
            b.setExpired(false);
            b.setAgreeByUserExpired();
            b.setType(1);
        }
        for (Bonus b : userBonusReq.getExpiredNeedCodingBonusList()) {
            b.setUsed(false);
            b.setExpired(true);
            b.setAgreeByUserExpired();
            b.setType(1);
        }

        // Built in the same unused, used, expired order as the normal list.
        List<Bonus> otherBonuses = new ArrayList<>();
        otherBonuses.addAll(userBonusReq.getNeedCodingBonusList());
        otherBonuses.addAll(userBonusReq.getUsedNeedCodingBonusList());
        otherBonuses.addAll(userBonusReq.getExpiredNeedCodingBonusList());
        Map<String, List<Bonus>> m = new HashMap<>();
        m.put("normal", normalBonuses);
        m.put("other", otherBonuses);
        return m;
    }

    public interface DiscountCouponView extends RespondView {

        void setDiscountList(Map<String, List<Bonus>> couponMap, int notUsedCount, int notUsedCodingCount);

    }
}

/*
 * Loads the data for the personal-centre screen through independent requests that each push one
 * piece into the PersonView: order status counts, user info, wallet, coupon setting and a
 * special-activity entry. getBoundsCount is the only chained one: it calls getCouponSetting when
 * the bonus count is non-zero. None of these methods calls showLoading itself. Several of them
 * stay silent when a request fails or is rejected.
 */
package com.melrolio.mobile.presenter;

import com.melrolio.mobile.base.mvp.BasePresenter;
import com.melrolio.mobile.base.mvp.RespondView;
import com.melrolio.mobile.base.rxjava.ApiCallback;
import com.melrolio.mobile.base.rxjava.ResponseCallBack;
import com.melrolio.mobile.base.rxjava.SubscriberCallBack;
import com.melrolio.mobile.model.UserInfo;
import com.melrolio.mobile.model.Wallet;
import com.melrolio.mobile.network.modle.Response;
import com.melrolio.mobile.network.modle.StatusCount;
import com.google.gson.internal.LinkedTreeMap;

import java.util.Map;

import rx.Observable;

/**
 * 个人中心presenter
 */
public class PersonPresenter extends BasePresenter<PersonPresenter.PersonView> {
    /**
     * This value is passed to ResponseCallBack along with the view; this class uses it nowhere
     * else.
     */
    public static final int STATUS_COUNT = 111;

    public PersonPresenter(PersonView view) {
        attachView(view);
    }

    public interface PersonView extends RespondView {
        void setOrderStatusCount(StatusCount data);

        void setUserInfo(UserInfo data);

        void setBonusCount(int propCount);

        void setCouponOpenOrNot(String isOpen);

        void setWallet(Wallet data);

        void setActivityOpenOrNot(Double state, String title, String url);
    }

    public void getOrderStatusCount() {
        Observable<Response<StatusCount>> observable = apiStores.getOrderStatusCount();
        // From the overrides, ResponseCallBack hands the unwrapped StatusCount to
        // responseDateSuccess and the whole Response to responseDateFailure.
        ResponseCallBack<StatusCount> callback = new ResponseCallBack<StatusCount>(mView, STATUS_COUNT) {

            @Override
            public void responseDateSuccess(StatusCount data) {
                mView.setOrderStatusCount(data);
            }

            @Override
            public void responseDateFailure(Response data) {
                mView.showToast(data.getErrReason());
            }

            @Override
            public void unLogin() {

            }

            // Both overrides only delegate, so whatever ResponseCallBack does on completion and
            // failure still happens.
            @Override
            public void onCompleted() {
                super.onCompleted();
            }

            @Override
            public void onFailure(int code, String msg) {
                super.onFailure(code, msg);
            }
        };

        addSubscription(observable, new SubscriberCallBack(callback));
    }

    public void getBoundsCount() {
        // This reply is a raw LinkedTreeMap rather than a Response, so its fields are read by key
        // below.
        Observable<LinkedTreeMap> observable = apiStores.getBonusCount();

        addSubscription(observable, new SubscriberCallBack(new ApiCallback<LinkedTreeMap>() {

            @Override
            public void onSuccess(LinkedTreeMap model) {
                try {
                    // The instanceof test is true for any non-null model, so in effect it only
                    // skips a null reply.
                    if (model instanceof LinkedTreeMap) {
                        LinkedTreeMap<String,Object> link = model;
                        // Gson stores untyped JSON numbers as Double, hence the double casts. For
                        // example, a count of 3.0 gives setBonusCount(3) and a coupon fetch, while
                        // 0.0 gives only setBonusCount(0). A missing key fails the unboxing, and
                        // the catch below swallows it with nothing shown.
                        if((double)link.get("result")==1) {
                            double count = (double) link.get("count");
                            mView.setBonusCount((int) count);
                            if(count !=0){
                                getCouponSetting();
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }



            }

            // Failures of the bonus request are ignored, and the view gets no count at all.
            @Override
            public void onFailure(int code, String msg) {

            }

            @Override
            public void unLogin() {

            }

            @Override
            public void onCompleted() {

            }
        }));
    }

    public void getUserInfo() {
        Observable<Response<UserInfo>> observable = apiStores.getMemberInfo();
        ApiCallback<Response<UserInfo>> callback = new ApiCallback<Response<UserInfo>>() {

            @Override
            public void onSuccess(Response<UserInfo> model) {
                if (model.isSuccess()) {
                    // The data goes to the view only when isSuccess() is true; otherwise the
                    // server's error reason is toasted.
                    mView.setUserInfo(model.getData());
                } else {
                    mView.showToast(model.getErrReason());
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                mView.showToast(msg);
            }

            @Override
            public void unLogin() {

            }

            @Override
            public void onCompleted() {

            }
        };

        addSubscription(observable, new SubscriberCallBack(callback));
    }

    public void getMemberWalllet() {
        Observable<Response<Wallet>> observable = apiStores.getMemberWallet();
        addSubscription(observable, new SubscriberCallBack(new ApiCallback<Response<Wallet>>() {
            @Override
            public void onSuccess(Response<Wallet> model) {
                // A non-success wallet reply is dropped without a toast, and only transport
                // failures are shown.
                if (model.isSuccess()) {
                    mView.setWallet(model.getData());
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                mView.showToast(msg);
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void unLogin() {

            }
        }));
    }

    public void getCouponSetting() {
        Observable<Response> observable = apiStores.getCouponSetting();
        addSubscription(observable, new SubscriberCallBack(new ApiCallback<Response>() {
            @Override
            public void onSuccess(Response model) {
                if (model.isSuccess()) {
                    // The member_coupon_open value is passed on as a string without
                    // interpretation, and a missing key passes null.
                    Map<String,String> map =  (Map<String,String>)model.getData();
                    mView.setCouponOpenOrNot(map.get("member_coupon_open"));
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                mView.showToast(msg);
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void unLogin() {

            }

        }));
    }

    public void getActivitySpecial() {
        Observable<Response> observable = apiStores.getActivitySpecial();
        addSubscription(observable, new SubscriberCallBack(new ApiCallback<Response>() {
            @Override
            public void onSuccess(Response model) {
                if (model.isSuccess()) {
                    Map<String,Object> map =  (Map<String,Object>)model.getData();
                    // state is cast to Double because Gson parses JSON numbers that way. Any of
                    // the three keys that is missing reaches setActivityOpenOrNot as null.
                    Double state = (Double)map.get("state");
                    String title = (String) map.get("title");
                    String url = (String)map.get("url");
                    mView.setActivityOpenOrNot(state,title,url);
                }
            }

            // Like the bonus request, a failed activity request leaves the view unchanged and
            // shows nothing.
            @Override
            public void onFailure(int code, String msg) {

            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void unLogin() {

            }

        }));
    }

}

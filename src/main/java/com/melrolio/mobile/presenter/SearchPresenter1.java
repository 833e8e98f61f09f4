/*
 * Handles the search screen against the server: each public method issues one apiStores request,
 * subscribes through addSubscription and forwards the data to a SearchView. Hot keywords, history
 * and goods results reach the view only when the response result is 1; other results are dropped
 * silently, except on delete, which toasts the server message. Transport failures become a toast,
 * and every request except addSearchHistory shows a loading dialog that its onCompleted closes.
 * Adding a keyword chains into getSearchHistory on success, so the view's history is reloaded from
 * the server.
 */
package com.melrolio.mobile.presenter;

import android.net.Uri;
import com.melrolio.mobile.base.mvp.BasePresenter;
import com.melrolio.mobile.base.mvp.BaseView;
import com.melrolio.mobile.base.rxjava.ApiCallback;
import com.melrolio.mobile.base.rxjava.SubscriberCallBack;
import com.melrolio.mobile.model.SearchGoods;
import com.melrolio.mobile.model.SearchHistory;
import com.melrolio.mobile.model.SearchHistoryBean;
import com.melrolio.mobile.model.SearchHot;
import com.melrolio.mobile.network.modle.Response;

import java.util.List;

import rx.Observable;

/**
 * 搜索业务类
 *
 */

public class SearchPresenter1 extends BasePresenter<SearchPresenter1.SearchView> {


    public SearchPresenter1(SearchView searchView){
        attachView(searchView);
    }

    /**
     * 获取搜索热词
     */
    public void getSearchHot(){
        mView.showLoading("");
        Observable<Response<SearchHot>> observable= apiStores.getSearchHot();
        ApiCallback<Response<SearchHot>> acb=new ApiCallback<Response<SearchHot>>() {
            @Override
            public void onSuccess(Response<SearchHot> model) {
                // getData().getResult() expects data to be present whenever result is 1; the inner
                // result list is what the view receives.
                if(model.getResult()==1){
                    mView.setSearchHot(model.getData().getResult());
                }
            }

            @Override
            public void unLogin() {

            }

            @Override
            public void onFailure(int code, String msg) {
                    mView.showToast(msg);
            }

            @Override
            public void onCompleted() {
                mView.closeLoading();
            }
        };

        addSubscription(observable,new SubscriberCallBack<>(acb));
    }

    /**
     * 将给定的搜索记录添加到服务器中
     *
     * @param searchHistoryBeanList 要添加的搜索关键字
     */
    public void addSearchHistory(final String searchHistoryBeanList) {
        // The keyword is URI-encoded before it goes into the request, so characters such as spaces
        // or Chinese text are percent-encoded. No loading dialog is shown here, which is why
        // onCompleted below has nothing to close.
        Observable<Response> observable = apiStores.addSearchHistory(Uri.encode(searchHistoryBeanList));
        ApiCallback<Response> acb = new ApiCallback<Response>() {
            @Override
            public void onSuccess(Response model) {
                if (model.getResult() == 1) {
                    // On success the whole history is fetched again instead of being appended
                    // locally, so the list shown matches the server, and the refresh brings its
                    // own loading dialog.
                    getSearchHistory();
                }
            }

            @Override
            public void unLogin() {

            }

            @Override
            public void onFailure(int code, String msg) {
                mView.showToast(msg);
            }

            @Override
            public void onCompleted() {

            }
        };
        addSubscription(observable, new SubscriberCallBack<>(acb));
    }

    /**
     * 获取历史搜索
     */
    public void getSearchHistory(){
        mView.showLoading("");
        Observable<Response<SearchHistory>> observable= apiStores.getSearchHistory();
        ApiCallback<Response<SearchHistory>> acb=new ApiCallback<Response<SearchHistory>>() {
            @Override
            public void onSuccess(Response<SearchHistory> model) {
                if(model.getResult()==1){
                    mView.setSearchHistory(model.getData().getResult());
                }
            }

            @Override
            public void unLogin() {

            }

            @Override
            public void onFailure(int code, String msg) {
                mView.showToast(msg);
            }

            @Override
            public void onCompleted() {
                mView.closeLoading();
            }
        };
        addSubscription(observable,new SubscriberCallBack<>(acb));
    }

    /**
     * 获取根据搜索条件搜索到的商品
     *
     */
    public void getSearchGoods(String keywords,String pricesort,String categoryname,String page,final boolean isLoadMore){
        // All four filters are strings passed through unchanged, page included; isLoadMore is not
        // sent to the server but handed back to the view with the data.
        mView.showLoading("");
        Observable<Response<SearchGoods.DataBean>> observable= apiStores.getSearchGoods(keywords, pricesort, categoryname, page);
        ApiCallback<Response<SearchGoods.DataBean>> acb=new ApiCallback<Response<SearchGoods.DataBean>>() {
            @Override
            public void onSuccess(Response<SearchGoods.DataBean> model) {
                if(model.getResult()==1){
                    mView.setSearchGoods(model.getData(),isLoadMore);
                }
            }

            @Override
            public void unLogin() {

            }


            @Override
            public void onFailure(int code, String msg) {
                mView.showToast(msg);
            }

            @Override
            public void onCompleted() {
                mView.closeLoading();
            }
        };
        addSubscription(observable,new SubscriberCallBack<>(acb));
    }


    public void delSearchHistory(){
        mView.showLoading("");
        // The delete reply is typed as goods data, but only its result and message are read.
        Observable<Response<SearchGoods.DataBean>> observable= apiStores.delSearchHistory();
        ApiCallback<Response<SearchGoods.DataBean>> acb=new ApiCallback<Response<SearchGoods.DataBean>>() {
            @Override
            public void onSuccess(Response<SearchGoods.DataBean> model) {
                if(model.getResult()==1){
                    mView.delHistorySearchSuccess();
                }else{
                    mView.showToast(model.getMessage());
                }
            }

            @Override
            public void unLogin() {

            }


            @Override
            public void onFailure(int code, String msg) {
                mView.showToast(msg);
            }

            @Override
            public void onCompleted() {
                mView.closeLoading();
            }
        };
        addSubscription(observable,new SubscriberCallBack<>(acb));
    }

     public interface SearchView extends BaseView{
        void setSearchHistory(List<SearchHistoryBean> list);//设置搜索历史

        void setSearchHot(List<SearchHot.ResultBean> list);//设置搜索热词

        void setSearchGoods(SearchGoods.DataBean list,boolean isLoadMore);
        void delHistorySearchSuccess();
    }
}

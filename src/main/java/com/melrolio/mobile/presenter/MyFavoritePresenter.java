/*
 * Lists the user's favorite goods and cancels single favorites, passing results to the view. Both
 * requests use ApiCallbackImpl and override only the callbacks they need. isSuccess chooses the
 * branch, and errors appear as toasts.
 */
package com.melrolio.mobile.presenter;

import com.melrolio.mobile.base.mvp.BasePresenter;
import com.melrolio.mobile.base.mvp.BaseView;
import com.melrolio.mobile.base.rxjava.ApiCallbackImpl;
import com.melrolio.mobile.base.rxjava.SubscriberCallBack;
import com.melrolio.mobile.model.Goods;
import com.melrolio.mobile.network.modle.Response;

import java.util.List;

import rx.Observable;

public class MyFavoritePresenter extends BasePresenter<MyFavoritePresenter.MyFavoriteView> {

    /**
     * Page number sent with favoriteList; it starts at 1 and nothing in this class changes it, so
     * each call asks for the first page.
     */
    private int page = 1;

    public MyFavoritePresenter(MyFavoriteView view) {
        attachView(view);
    }

    /**
     * 取消收藏
     * @param goodsId 商品ID
     */
    public void cancelFavorite(int goodsId){
        mView.showLoading("正在取消收藏…");
        Observable<Response> o = apiStores.cancelFavorite(goodsId);
        addSubscription(o,new SubscriberCallBack<>(new ApiCallbackImpl<Response>(){
            @Override
            public void onSuccess(Response model) {
                if (model.isSuccess()){
                    // On success the view removes the favorite first, then shows the confirmation
                    // toast.
                    mView.cancleFavorite();
                    mView.showToast("取消成功");
                }else {
                    mView.showToast(model.getErrReason());
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                mView.showToast(msg);
            }

            @Override
            public void onCompleted() {
                mView.closeLoading();
            }
        }));
    }

    /**
     * No dialog is opened here; completion still calls closeLoading and ends the view's refresh
     * state, whatever the outcome of onSuccess.
     */
    public void favoriteList() {
        Observable<Response<List<Goods>>> o = apiStores.favoriteList(page);
        addSubscription(o,new SubscriberCallBack<>(new ApiCallbackImpl<Response<List<Goods>>>(){
            @Override
            public void onSuccess(Response<List<Goods>> model) {
                if (model.isSuccess()){
                    ((MyFavoriteView)mView).showList(model.getData());
                }else {
                    mView.showToast(model.getErrReason());
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                mView.showToast(msg);
            }

            @Override
            public void onCompleted() {
                mView.closeLoading();
                mView.refreshComplete();
            }
        }));
    }

    public interface MyFavoriteView extends BaseView{

        void cancleFavorite();

        void showList(List<Goods> list);

        void refreshComplete();
    }
}

/*
 * Sends address-list actions to the server, deleting an address or making one the default, and
 * reports each outcome to an attached AddressListView. Both actions follow the same path: show a
 * loading message, build the request through apiStores, wrap an ApiCallback in a
 * SubscriberCallBack and register it with addSubscription. The view must be attached through the
 * constructor before either action is called, since both use mView at once.
 */
package com.melrolio.mobile.presenter;

import com.melrolio.mobile.base.mvp.BasePresenter;
import com.melrolio.mobile.base.mvp.BaseView;
import com.melrolio.mobile.base.rxjava.ApiCallback;
import com.melrolio.mobile.base.rxjava.SubscriberCallBack;
import com.melrolio.mobile.network.modle.Response;
import com.melrolio.mobile.utils.StringUtils;

import rx.Observable;

public class AddressListPresenter extends BasePresenter<AddressListPresenter.AddressListView> {

    public AddressListPresenter(AddressListView view) {
        attachView(view);
    }

    public void deleteAddress(int addressId) {
        mView.showLoading("删除地址...");

        Observable<Response> o = apiStores.deleteAddress(addressId);

        ApiCallback<Response> callback = new ApiCallback<Response>() {
            @Override
            public void onSuccess(Response model) {
                // The view's success hook fires only when the response reports success, but a
                // non-empty server message is toasted in both cases, so a failed delete still
                // tells the user why.
                if (model.isSuccess()) {
                    mView.deleteSuccess();
                }
                String msg = model.getMessage();
                if (!StringUtils.isEmpty(msg)) {
                    mView.showToast(msg);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                mView.showToast(msg);
            }

            // The loading message shown at the start of deleteAddress is closed here, once the
            // request stream completes.
            @Override
            public void onCompleted() {
                mView.closeLoading();
            }

            @Override
            public void unLogin() {
                mView.unLogin();
            }
        };

        SubscriberCallBack subscriberCallBack = new SubscriberCallBack(callback);

        addSubscription(o, subscriberCallBack);
    }

    public void setDefAddress(int addrId) {
        mView.showLoading("正在设置...");

        Observable<Response> o = apiStores.setDefAddres(addrId);

        ApiCallback<Response> callback = new ApiCallback<Response>() {
            @Override
            public void onSuccess(Response model) {
                // Same rule as for delete: setDefSuccess needs isSuccess, while the server message
                // is shown whenever it is non-empty.
                if (model.isSuccess()) {
                    mView.setDefSuccess();
                }
                String msg = model.getMessage();
                if (!StringUtils.isEmpty(msg)) {
                    mView.showToast(msg);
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

            @Override
            public void unLogin() {
                mView.unLogin();
            }
        };

        SubscriberCallBack subscriberCallBack = new SubscriberCallBack(callback);

        addSubscription(o, subscriberCallBack);
    }

    public interface AddressListView extends BaseView {
        void deleteSuccess();

        void unLogin();

        void setDefSuccess();
    }
}

/*
 * Bridges an RxJava Subscriber to an ApiCallback. Each emitted item is forwarded to onSuccess, and
 * completion is forwarded to onCompleted. A stream error becomes an error code plus a user-facing
 * message for onFailure, followed by onCompleted. An item that is a Response envelope flagged as
 * not logged in is diverted: the stored user is cleared, unLogin is called and onSuccess is
 * skipped.
 */
package com.melrolio.mobile.base.rxjava;

import com.melrolio.mobile.base.BaseActivity;
import com.melrolio.mobile.network.modle.Response;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;

import retrofit2.adapter.rxjava.HttpException;

import rx.Subscriber;

public class SubscriberCallBack<M> extends Subscriber<M> {
    private ApiCallback<M> apiCallback;

    public SubscriberCallBack(ApiCallback<M> apiCallback) {
        this.apiCallback = apiCallback;
    }

    @Override
    public void onCompleted() {
        apiCallback.onCompleted();
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        // Only an HttpException replaces this, so every network or other non-HTTP failure reports
        // -1.
        int errorCode = -1;
        String msg;
        if (e instanceof HttpException) {
            HttpException httpException = (HttpException) e;
            errorCode = httpException.code();
            // Only 404, 500 and 504 get their own messages; for example 503 falls to the default
            // branch and reads 服务器异常(errCode:503).
            switch (errorCode) {//HTTP错误
                case 404:
                    msg = "请求丢失（errCode:404）";
                    break;
                case 500:
                    msg = "服务器开小差了(errCode:500)";
                    break;
                case 504:
                    msg = "服务未响应（errCode:504）";
                    break;
                default:
                    msg = "服务器异常(errCode:" + errorCode + ")";
                    break;
            }
        } else if (e instanceof ConnectException) {
            msg = "连接出错... ";
        } else if (e instanceof SocketTimeoutException) {
            msg = "请求超时,请稍后再试";
        } else if (e instanceof IOException) {
            msg = "网络错误";
        } else {
            msg = "请稍后重试";
        }
        apiCallback.onFailure(errorCode, msg);
        // RxJava calls onError instead of onCompleted, so completion is signalled here to give the
        // callback the same end event on the error path.
        apiCallback.onCompleted();
    }

    @Override
    public void onNext(M m) {
        // Items of any other type go straight to onSuccess without a login check.
        if (m instanceof Response) {
            Response response = (Response) m;
            if (response.isNoLogin()) {
                BaseActivity.clearUser();
                apiCallback.unLogin();
                return;
            }
        }
        apiCallback.onSuccess(m);
    }
}

/*
 * Callback contract for API requests, with success, failure, completion and logged-out events.
 */
package com.melrolio.mobile.base.rxjava;

public interface ApiCallback <M> {

    void onSuccess(M model);

    void onFailure(int errorCode, String msg);

    void onCompleted();

    void unLogin();
}

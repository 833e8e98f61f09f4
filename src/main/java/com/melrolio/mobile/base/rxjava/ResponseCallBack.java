/*
 * Adapts ApiCallback to replies wrapped in a Response<M> envelope. onSuccess unwraps it: a result
 * code of 1 sends the data to responseDateSuccess, and any other code sends the whole envelope to
 * responseDateFailure. A reply flagged as not logged in also clears the stored user and reports
 * the constructor's action to the RespondView, before the failure callback runs.
 */
package com.melrolio.mobile.base.rxjava;

import com.melrolio.mobile.base.BaseActivity;
import com.melrolio.mobile.base.mvp.RespondView;
import com.melrolio.mobile.network.modle.Response;

public abstract class ResponseCallBack<M> implements ApiCallback<Response<M>> {

    private  Response<M>  response;

    /**
     * Passed back unchanged to noLoginForResult so the view can tell which request needed a login.
     */
    private final int action;

    private RespondView respondView;

    public ResponseCallBack(RespondView respondView, int action) {
        this.respondView =respondView;
        this.action = action;
    }

    @Override
    public void onSuccess(Response<M> model) {
        // Stored before branching, so getResponse returns this reply inside either subclass
        // callback.
        this.response = model;
        // For example, result 0 with the no-login flag clears the user, notifies the view, then
        // calls responseDateFailure; result 1 skips all of that.
        if (model.getResult() != 1){
            if (model.isNoLogin()) {
                BaseActivity.clearUser();
                respondView.noLoginForResult(action);
            }
            responseDateFailure(model);
            return;
        }
        responseDateSuccess(model.getData());
    }

    public abstract  void responseDateSuccess(M data);

    public abstract  void responseDateFailure(Response response);

    public Response<M> getResponse() {
        return response;
    }

    @Override
    public void onFailure(int errorCode, String msg) {

    }

    @Override
    public void onCompleted() {

    }
}

/*
 * BaseView that also reacts when a request finds the user not logged in.
 */
package com.melrolio.mobile.base.mvp;

public interface RespondView extends BaseView {

    /**
     * 未登录状态响应视图
     * @param action
     */
    void noLoginForResult(int action);

}

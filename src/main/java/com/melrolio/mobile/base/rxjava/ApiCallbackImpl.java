/*
 * Partial ApiCallback whose unLogin clears the stored user through BaseActivity and logs it,
 * leaving the other callbacks to subclasses.
 */
package com.melrolio.mobile.base.rxjava;

import com.melrolio.mobile.base.BaseActivity;
import com.melrolio.mobile.utils.LogUtil;

public abstract class ApiCallbackImpl<M> implements ApiCallback<M> {
    @Override
    public void unLogin() {
        BaseActivity.clearUser();
        LogUtil.e("未登录/登陆超时....清除状态");
    }
}

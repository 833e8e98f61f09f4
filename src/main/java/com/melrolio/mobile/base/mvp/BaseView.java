/*
 * Contract for views that show toast messages and open or close a loading indicator.
 */
package com.melrolio.mobile.base.mvp;

public interface BaseView {
    void showToast(String msg);
    void showLoading(String msg);
    void closeLoading();
}

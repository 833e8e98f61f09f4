/*
 * Gives a fragment a presenter, made by the subclass's createPresenter before the base onCreate
 * runs, and detaches it after the base onDestroy, which unsubscribes that presenter's pending
 * calls.
 */
package com.melrolio.mobile.base.mvp;

import android.os.Bundle;

import com.melrolio.mobile.base.BaseFragment;

/**
 * A fragment with a presenter, made when the fragment is created.
 */
public abstract class MvpFragment<P extends BasePresenter> extends BaseFragment {

    protected P mPresenter;

    protected abstract P createPresenter();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        mPresenter = createPresenter();
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.detachView();
        }
    }
}

package com.melrolio.mobile.base.mvp;

import android.os.Bundle;

import com.melrolio.mobile.base.BaseActivity;

/**
 * A screen with a presenter, made before the screen's own onCreate code runs.
 */
public abstract class MvpActivity<P extends BasePresenter> extends BaseActivity {

    protected P mPresenter;

    protected abstract P createPresenter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Made before super.onCreate, so code run from BaseActivity's onCreate can already use the
        // presenter.
        mPresenter = createPresenter();
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.detachView();
        }
    }
}

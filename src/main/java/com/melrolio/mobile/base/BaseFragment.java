/*
 * Gives the app's fragments a shared base: on attach it keeps the host as a BaseActivity, and once
 * the view exists it binds the view's fields. Server calls made through apiStores run on the io
 * scheduler and deliver results on the main thread. Their subscriptions go into one
 * CompositeSubscription, which onDestroyView unsubscribes and drops, so calls made for a view stop
 * with that view. The toast and loading helpers pass to the host, so they need onAttach to have
 * run.
 */
package com.melrolio.mobile.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;

import com.melrolio.mobile.network.ApiStores;
import com.melrolio.mobile.network.AppClient;

import butterknife.ButterKnife;
import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Base of the app's fragments: binds the view, and runs server calls that end with the view.
 */
public class BaseFragment extends Fragment {

    protected BaseActivity mActivity;
    protected ApiStores apiStores = AppClient.retrofit().create(ApiStores.class);
    private CompositeSubscription mCompositeSubscription;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException when the host activity is not a BaseActivity.
        mActivity = (BaseActivity) context;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
    }

    @SuppressWarnings("unchecked")
    public void addSubscription(Observable observable, Subscriber subscriber) {
        // Made lazily; onDestroyView sets it to null, so a later view gets a fresh set instead of
        // an unsubscribed one, which would unsubscribe anything added to it at once.
        if (mCompositeSubscription == null) {
            mCompositeSubscription = new CompositeSubscription();
        }
        mCompositeSubscription.add(observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber));
    }

    @Override
    public void onDestroyView() {
        if (mCompositeSubscription != null) {
            mCompositeSubscription.unsubscribe();
            mCompositeSubscription = null;
        }
        super.onDestroyView();
    }

    public void showToast(String msg) {
        mActivity.showToast(msg);
    }

    public void showLoading(String msg) {
        mActivity.showLoading(msg);
    }

    public void closeLoading() {
        mActivity.closeLoading();
    }
}

/*
 * Keeps a presenter's view and collects the subscriptions of its server calls so they can be
 * stopped together. An Observable passed to the two-argument addSubscription is subscribed on the
 * io scheduler and observed on the main thread. The resulting Subscription then goes to the
 * one-argument form, which lazily makes the CompositeSubscription. detachView unsubscribes them
 * all and drops the set, but leaves mView as it was.
 */
package com.melrolio.mobile.base.mvp;

import com.melrolio.mobile.network.ApiStores;
import com.melrolio.mobile.network.AppClient;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Base of the presenters: the view, the server API, and the calls running for that view.
 */
public class BasePresenter<V> implements Presenter<V> {

    public V mView;
    protected ApiStores apiStores = AppClient.retrofit().create(ApiStores.class);
    private CompositeSubscription mCompositeSubscription;

    @Override
    public void attachView(V view) {
        this.mView = view;
    }

    @Override
    public void detachView() {
        onUnsubscribe();
    }

    public void onUnsubscribe() {
        if (mCompositeSubscription != null && mCompositeSubscription.hasSubscriptions()) {
            mCompositeSubscription.unsubscribe();
        }
        // Cleared even when the set was empty, so a later addSubscription starts a new set rather
        // than adding to an unsubscribed one.
        mCompositeSubscription = null;
    }

    @SuppressWarnings("unchecked")
    public void addSubscription(Observable observable, Subscriber subscriber) {
        addSubscription(observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber));
    }

    public void addSubscription(Subscription subscription) {
        if (mCompositeSubscription == null) {
            mCompositeSubscription = new CompositeSubscription();
        }
        mCompositeSubscription.add(subscription);
    }
}

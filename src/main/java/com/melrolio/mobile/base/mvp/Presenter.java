/*
 * Contract for presenters that bind to a view of type V and later release it.
 */
package com.melrolio.mobile.base.mvp;

public interface Presenter<V> {
     void attachView(V v);

     void detachView();
}

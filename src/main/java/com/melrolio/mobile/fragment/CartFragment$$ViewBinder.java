/*
 * Binds the cart screen's five views from the inflated layout onto CartFragment's fields by
 * resource id, and clears them again on unbind. CartFragment's onCreateView calls the bind step
 * and its onDestroyView calls the unbind step.
 */
package com.melrolio.mobile.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.melrolio.mobile.widget.ptr.PtrFrameLayout;
import com.jalvotro.winetas.R;

public class CartFragment$$ViewBinder<T extends CartFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView is the required lookup, and the quoted field name is the label for this
    // binding in any lookup failure.
    view = finder.findRequiredView(source, R.id.shopping_cart_list, "field 'shoppingCartList'");
    target.shoppingCartList = finder.castView(view, R.id.shopping_cart_list, "field 'shoppingCartList'");
    view = finder.findRequiredView(source, R.id.cart_select_all_layout, "field 'selectAllCartLayout'");
    // The field is declared as a plain View, so no castView step is needed here, unlike the other
    // four.
    target.selectAllCartLayout = view;
    view = finder.findRequiredView(source, R.id.select_all_cb, "field 'selectAllCb'");
    target.selectAllCb = finder.castView(view, R.id.select_all_cb, "field 'selectAllCb'");
    view = finder.findRequiredView(source, R.id.ptr_frame_layout, "field 'ptrFrameLayout'");
    target.ptrFrameLayout = finder.castView(view, R.id.ptr_frame_layout, "field 'ptrFrameLayout'");
    view = finder.findRequiredView(source, R.id.ll_no_network, "field 'llNoNetwork'");
    target.llNoNetwork = finder.castView(view, R.id.ll_no_network, "field 'llNoNetwork'");
  }

  /**
   * Nulling every bound field stops the fragment from holding views after its view is gone.
   */
  @Override public void unbind(T target) {
    target.shoppingCartList = null;
    target.selectAllCartLayout = null;
    target.selectAllCb = null;
    target.ptrFrameLayout = null;
    target.llNoNetwork = null;
  }
}

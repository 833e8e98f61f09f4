/*
 * Connects each view of one cart row to the matching field of a CartRcvAdapter.CartViewHolder, and
 * clears those fields again. bind finds every view by resource id in source through the
 * ButterKnife finder and casts it to the field's declared type. unbind sets the same twenty fields
 * to null. The holder's constructor reaches bind through ButterKnife.bind, so every field is
 * filled before any click listener is attached to it.
 */
package com.melrolio.mobile.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalvotro.winetas.R;

/**
 * T is bounded by CartViewHolder, so the binder can write the holder's package-private fields
 * directly.
 */
public class CartRcvAdapter$CartViewHolder$$ViewBinder<T extends CartRcvAdapter.CartViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is required: findRequiredView throws if the layout has no view with that id, so
   * every id below must exist in the inflated row layout.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted description names the target field; the finder uses it only in the error message
    // for a missing view or a failed cast.
    view = finder.findRequiredView(source, R.id.cart_cb, "field 'cartCb'");
    target.cartCb = finder.castView(view, R.id.cart_cb, "field 'cartCb'");
    view = finder.findRequiredView(source, R.id.cart_single_product_select, "field 'cartSingleProductSelect'");
    target.cartSingleProductSelect = finder.castView(view, R.id.cart_single_product_select, "field 'cartSingleProductSelect'");
    view = finder.findRequiredView(source, R.id.cart_image, "field 'cartImage'");
    target.cartImage = finder.castView(view, R.id.cart_image, "field 'cartImage'");
    view = finder.findRequiredView(source, R.id.pre_sale_txt, "field 'preSaleTxt'");
    target.preSaleTxt = finder.castView(view, R.id.pre_sale_txt, "field 'preSaleTxt'");
    view = finder.findRequiredView(source, R.id.context_layout, "field 'contextLayout'");
    target.contextLayout = finder.castView(view, R.id.context_layout, "field 'contextLayout'");
    view = finder.findRequiredView(source, R.id.delete_txt, "field 'deleteTxt'");
    target.deleteTxt = finder.castView(view, R.id.delete_txt, "field 'deleteTxt'");
    view = finder.findRequiredView(source, R.id.cart_single_product_detail_icon, "field 'cartSingleProductDetailIcon'");
    target.cartSingleProductDetailIcon = finder.castView(view, R.id.cart_single_product_detail_icon, "field 'cartSingleProductDetailIcon'");
    view = finder.findRequiredView(source, R.id.cart_name, "field 'cartName'");
    target.cartName = finder.castView(view, R.id.cart_name, "field 'cartName'");
    view = finder.findRequiredView(source, R.id.spec_txt, "field 'specTxt'");
    target.specTxt = finder.castView(view, R.id.spec_txt, "field 'specTxt'");
    view = finder.findRequiredView(source, R.id.cart_single_product_name_new, "field 'cartSingleProductNameNew'");
    target.cartSingleProductNameNew = finder.castView(view, R.id.cart_single_product_name_new, "field 'cartSingleProductNameNew'");
    view = finder.findRequiredView(source, R.id.cart_price, "field 'cartPrice'");
    target.cartPrice = finder.castView(view, R.id.cart_price, "field 'cartPrice'");
    view = finder.findRequiredView(source, R.id.cart_single_product_num_reduce, "field 'cartSingleProductNumReduce'");
    target.cartSingleProductNumReduce = finder.castView(view, R.id.cart_single_product_num_reduce, "field 'cartSingleProductNumReduce'");
    view = finder.findRequiredView(source, R.id.cart_single_product_et_num, "field 'cartSingleProductEtNum'");
    target.cartSingleProductEtNum = finder.castView(view, R.id.cart_single_product_et_num, "field 'cartSingleProductEtNum'");
    view = finder.findRequiredView(source, R.id.cart_single_product_num_add, "field 'cartSingleProductNumAdd'");
    target.cartSingleProductNumAdd = finder.castView(view, R.id.cart_single_product_num_add, "field 'cartSingleProductNumAdd'");
    view = finder.findRequiredView(source, R.id.cart_single_product_num_edit, "field 'cartSingleProductNumEdit'");
    target.cartSingleProductNumEdit = finder.castView(view, R.id.cart_single_product_num_edit, "field 'cartSingleProductNumEdit'");
    view = finder.findRequiredView(source, R.id.cart_single_product_detail_layout, "field 'cartSingleProductDetailLayout'");
    target.cartSingleProductDetailLayout = finder.castView(view, R.id.cart_single_product_detail_layout, "field 'cartSingleProductDetailLayout'");
    // goodHeadLayout is declared as a plain View, so the found view is assigned without a cast.
    view = finder.findRequiredView(source, R.id.goods_head_layout, "field 'goodHeadLayout'");
    target.goodHeadLayout = view;
    // The field is named typeCheckBox but is bound to the check_all_type_cb id, so renaming either
    // side means editing both this line and the field's Bind annotation.
    view = finder.findRequiredView(source, R.id.check_all_type_cb, "field 'typeCheckBox'");
    target.typeCheckBox = finder.castView(view, R.id.check_all_type_cb, "field 'typeCheckBox'");
    view = finder.findRequiredView(source, R.id.goods_type_name, "field 'goodsTypeName'");
    target.goodsTypeName = finder.castView(view, R.id.goods_type_name, "field 'goodsTypeName'");
    // baseLineView is also a plain View; CartViewHolder.setBaseLineVisibility relies on it being
    // bound here before the adapter calls that method.
    view = finder.findRequiredView(source, R.id.base_line_view, "field 'baseLineView'");
    target.baseLineView = view;
  }

  /**
   * Clears only the twenty view fields filled by bind; the holder's listener and its cart item
   * stay set.
   */
  @Override public void unbind(T target) {
    target.cartCb = null;
    target.cartSingleProductSelect = null;
    target.cartImage = null;
    target.preSaleTxt = null;
    target.contextLayout = null;
    target.deleteTxt = null;
    target.cartSingleProductDetailIcon = null;
    target.cartName = null;
    target.specTxt = null;
    target.cartSingleProductNameNew = null;
    target.cartPrice = null;
    target.cartSingleProductNumReduce = null;
    target.cartSingleProductEtNum = null;
    target.cartSingleProductNumAdd = null;
    target.cartSingleProductNumEdit = null;
    target.cartSingleProductDetailLayout = null;
    target.goodHeadLayout = null;
    target.typeCheckBox = null;
    target.goodsTypeName = null;
    target.baseLineView = null;
  }
}

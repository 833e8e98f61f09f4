/*
 * Wires GoodsActivity's fields to the views of its layout and routes their clicks to the activity.
 * bind looks up each view by resource id in the source the finder searches, casts it to the
 * field's declared type and stores it on the target; clickable views also get a debounced listener
 * that calls target.onClick with the clicked view. unbind clears the same fields afterwards. bind
 * has to run before any field is read, which is why the activity calls it right after
 * setContentView.
 */
package com.melrolio.mobile;

import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalvotro.winetas.R;
import com.pulltonextlayout.PullToNextLayout;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

/**
 * Binder for GoodsActivity; the type parameter lets subclasses of the activity reuse the same
 * lookups.
 */
public class GoodsActivity$$ViewBinder<T extends GoodsActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup, so each setOnClickListener call below applies to
        // the view found just before it.
        View view;
        // findRequiredView throws instead of returning null when the id is absent, and the quoted
        // text names the field in that error, so a layout lacking any of these ids fails at bind
        // time rather than later with a null field.
        view = (View) finder.findRequiredView(source, R.id.title_back, "field 'titleBack'");
        // castView fails with an error naming the field if the view found under this id is not an
        // ImageView.
        target.titleBack = (ImageView) finder.castView(view, R.id.title_back, "field 'titleBack'");
        // ButterKnife's DebouncingOnClickListener keeps a static enabled flag shared by every
        // instance, so after one click any further click on any of these views is ignored until
        // the re-enable posted to the view's thread has run.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Every clickable view calls the one onClick method, which tells the views apart
                // by getId.
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.titleText, "field 'titleText'");
        target.titleText = (TextView) finder.castView(view, R.id.titleText, "field 'titleText'");
        view = (View) finder.findRequiredView(source, R.id.share_icon, "field 'shareIcon'");
        target.shareIcon = (ImageView) finder.castView(view, R.id.share_icon, "field 'shareIcon'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.home_icon, "field 'homeIcon'");
        target.homeIcon = (ImageView) finder.castView(view, R.id.home_icon, "field 'homeIcon'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.goods_detail_title_layout, "field 'goodsDetailTitleLayout'");
        target.goodsDetailTitleLayout = (AutoRelativeLayout) finder.castView(view, R.id.goods_detail_title_layout, "field 'goodsDetailTitleLayout'");
        view = (View) finder.findRequiredView(source, R.id.service_img, "field 'serviceImg'");
        target.serviceImg = (ImageView) finder.castView(view, R.id.service_img, "field 'serviceImg'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.collect_img, "field 'collectImg'");
        target.collectImg = (ImageView) finder.castView(view, R.id.collect_img, "field 'collectImg'");
        // The collect button is a layout container rather than an ImageView, and it is the collect
        // button, not collect_img, that receives the click.
        view = (View) finder.findRequiredView(source, R.id.goods_detail_bottom_collect_btn, "field 'goodsDetailBottomCollectBtn'");
        target.goodsDetailBottomCollectBtn = (AutoLinearLayout) finder.castView(view, R.id.goods_detail_bottom_collect_btn, "field 'goodsDetailBottomCollectBtn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // hidTxt gets no listener; the activity only changes its text and visibility.
        view = (View) finder.findRequiredView(source, R.id.hid_txt, "field 'hidTxt'");
        target.hidTxt = (TextView) finder.castView(view, R.id.hid_txt, "field 'hidTxt'");
        view = (View) finder.findRequiredView(source, R.id.goods_detail_bottom_add_to_cart_btn, "field 'goodsDetailBottomAddToCartBtn'");
        target.goodsDetailBottomAddToCartBtn = (TextView) finder.castView(view, R.id.goods_detail_bottom_add_to_cart_btn, "field 'goodsDetailBottomAddToCartBtn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.goods_detail_bottom_buy_btn, "field 'goodsDetailBottomBuyBtn'");
        target.goodsDetailBottomBuyBtn = (TextView) finder.castView(view, R.id.goods_detail_bottom_buy_btn, "field 'goodsDetailBottomBuyBtn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.goods_detail_bottom_layout, "field 'goodsDetailBottomLayout'");
        target.goodsDetailBottomLayout = (AutoLinearLayout) finder.castView(view, R.id.goods_detail_bottom_layout, "field 'goodsDetailBottomLayout'");
        // The mask view is both stored and made clickable, so a tap on the dimmed area reaches
        // onClick like the close icon does.
        view = (View) finder.findRequiredView(source, R.id.mask_view, "field 'maskView'");
        // The field is declared as a plain View, so the found view is stored as is with no
        // castView check.
        target.maskView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.spec_txt, "field 'specTxt'");
        target.specTxt = (TextView) finder.castView(view, R.id.spec_txt, "field 'specTxt'");
        view = (View) finder.findRequiredView(source, R.id.goods_price_txt, "field 'goodsPriceTxt'");
        target.goodsPriceTxt = (TextView) finder.castView(view, R.id.goods_price_txt, "field 'goodsPriceTxt'");
        view = (View) finder.findRequiredView(source, R.id.close_img, "field 'closeImg'");
        target.closeImg = (ImageView) finder.castView(view, R.id.close_img, "field 'closeImg'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.head_layout, "field 'headLayout'");
        target.headLayout = (AutoLinearLayout) finder.castView(view, R.id.head_layout, "field 'headLayout'");
        view = (View) finder.findRequiredView(source, R.id.spec_layout, "field 'specLayout'");
        target.specLayout = (AutoLinearLayout) finder.castView(view, R.id.spec_layout, "field 'specLayout'");
        view = (View) finder.findRequiredView(source, R.id.bottom_sheet_nested_scroll_view, "field 'bottomSheetNestedScrollView'");
        target.bottomSheetNestedScrollView = (NestedScrollView) finder.castView(view, R.id.bottom_sheet_nested_scroll_view, "field 'bottomSheetNestedScrollView'");
        view = (View) finder.findRequiredView(source, R.id.num_lab_txt, "field 'numLabTxt'");
        target.numLabTxt = (TextView) finder.castView(view, R.id.num_lab_txt, "field 'numLabTxt'");
        // The minus and plus buttons share onClick with the rest; that method decides the quantity
        // change from their ids.
        view = (View) finder.findRequiredView(source, R.id.cart_single_product_num_reduce, "field 'cartSingleProductNumReduce'");
        target.cartSingleProductNumReduce = (ImageButton) finder.castView(view, R.id.cart_single_product_num_reduce, "field 'cartSingleProductNumReduce'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.cart_single_product_num_add, "field 'cartSingleProductNumAdd'");
        target.cartSingleProductNumAdd = (ImageButton) finder.castView(view, R.id.cart_single_product_num_add, "field 'cartSingleProductNumAdd'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The field name differs from the id it is bound to; the quoted text in the error uses the
        // field name.
        view = (View) finder.findRequiredView(source, R.id.cart_single_product_et_num, "field 'productNumTxt'");
        target.productNumTxt = (EditText) finder.castView(view, R.id.cart_single_product_et_num, "field 'productNumTxt'");
        view = (View) finder.findRequiredView(source, R.id.store_txt, "field 'storeTxt'");
        target.storeTxt = (TextView) finder.castView(view, R.id.store_txt, "field 'storeTxt'");
        view = (View) finder.findRequiredView(source, R.id.product_count_layout, "field 'productCountLayout'");
        target.productCountLayout = (AutoRelativeLayout) finder.castView(view, R.id.product_count_layout, "field 'productCountLayout'");
        view = (View) finder.findRequiredView(source, R.id.bottom_sheet_layout, "field 'bottomSheetLayout'");
        target.bottomSheetLayout = (AutoLinearLayout) finder.castView(view, R.id.bottom_sheet_layout, "field 'bottomSheetLayout'");
        view = (View) finder.findRequiredView(source, R.id.goods_img, "field 'imageView'");
        target.imageView = (ImageView) finder.castView(view, R.id.goods_img, "field 'imageView'");
        // The cart button is kept as a plain View because it is only used as the badge anchor and
        // a click target.
        view = (View) finder.findRequiredView(source, R.id.goods_detail_bottom_cart_btn, "field 'btnCart'");
        target.btnCart = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The paging layout is found last; nothing in bind depends on this order except that each
        // lookup must succeed.
        view = (View) finder.findRequiredView(source, R.id.ptnl, "field 'pullToNextLayout'");
        target.pullToNextLayout = (PullToNextLayout) finder.castView(view, R.id.ptnl, "field 'pullToNextLayout'");
    }

    /**
     * Clears every field bind set so the activity no longer points at its views; the click
     * listeners bind attached stay on the views and are not removed here.
     */
    @Override
    public void unbind(T target) {
        // The fields are cleared in the same order bind set them, one for each field bind
        // assigned.
        target.titleBack = null;
        target.titleText = null;
        target.shareIcon = null;
        target.homeIcon = null;
        target.goodsDetailTitleLayout = null;
        target.serviceImg = null;
        target.collectImg = null;
        target.goodsDetailBottomCollectBtn = null;
        target.hidTxt = null;
        target.goodsDetailBottomAddToCartBtn = null;
        target.goodsDetailBottomBuyBtn = null;
        target.goodsDetailBottomLayout = null;
        target.maskView = null;
        target.specTxt = null;
        target.goodsPriceTxt = null;
        target.closeImg = null;
        target.headLayout = null;
        target.specLayout = null;
        target.bottomSheetNestedScrollView = null;
        target.numLabTxt = null;
        target.cartSingleProductNumReduce = null;
        target.cartSingleProductNumAdd = null;
        target.productNumTxt = null;
        target.storeTxt = null;
        target.productCountLayout = null;
        target.bottomSheetLayout = null;
        target.imageView = null;
        target.btnCart = null;
        target.pullToNextLayout = null;
    }
}

/*
 * ButterKnife binder for one goods row: it fills the ItemViewHolder fields from the row view
 * passed as source and sends taps on the comment button and on the whole row to the holder's
 * onClick. ItemViewHolder's constructor triggers it through ButterKnife.bind(this, view), so every
 * id below must exist in the inflated row layout or binding fails. The holder's onClick tells the
 * two click sources apart by view id.
 */
package com.melrolio.mobile.ui;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalvotro.winetas.R;

public class SelectGoodsListActivity$ItemViewHolder$$ViewBinder<T extends SelectGoodsListActivity.ItemViewHolder> implements ButterKnife.ViewBinder<T> {
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view = (View) finder.findRequiredView(source, R.id.cart_cb, "field 'cartCb'");
        target.cartCb = (CheckBox) finder.castView(view, R.id.cart_cb, "field 'cartCb'");
        view = (View) finder.findRequiredView(source, R.id.goods_img, "field 'goodsImg'");
        target.goodsImg = (ImageView) finder.castView(view, R.id.goods_img, "field 'goodsImg'");
        view = (View) finder.findRequiredView(source, R.id.goods_name_txt, "field 'goodsNameTxt'");
        target.goodsNameTxt = (TextView) finder.castView(view, R.id.goods_name_txt, "field 'goodsNameTxt'");
        // The field goodsSpecificationTxt is bound to goods_application_num_txt, and goodsPriceTxt
        // to application_date_txt; the holder uses these views for the spec and the price text.
        view = (View) finder.findRequiredView(source, R.id.goods_application_num_txt, "field 'goodsSpecificationTxt'");
        target.goodsSpecificationTxt = (TextView) finder.castView(view, R.id.goods_application_num_txt, "field 'goodsSpecificationTxt'");
        view = (View) finder.findRequiredView(source, R.id.application_date_txt, "field 'goodsPriceTxt'");
        target.goodsPriceTxt = (TextView) finder.castView(view, R.id.application_date_txt, "field 'goodsPriceTxt'");
        // commentTxt is both a field and a click source; taps reach the holder's onClick with this
        // view, whose id selects the comment branch.
        view = (View) finder.findRequiredView(source, R.id.comment_txt, "field 'commentTxt' and method 'onClick'");
        target.commentTxt = (TextView) finder.castView(view, R.id.comment_txt, "field 'commentTxt'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.return_status_txt, "field 'returnStatusTxt'");
        target.returnStatusTxt = (TextView) finder.castView(view, R.id.return_status_txt, "field 'returnStatusTxt'");
        view = (View) finder.findRequiredView(source, R.id.goods_count_txt, "field 'goodsCountTxt'");
        target.goodsCountTxt = (TextView) finder.castView(view, R.id.goods_count_txt, "field 'goodsCountTxt'");
        // The whole-row layout has no field, only a click handler; its taps select the row in
        // return mode.
        view = (View) finder.findRequiredView(source, R.id.goods_item_layout, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * Clears the view fields so the holder no longer points at the row's views; orderItem and the
     * listener are left in place.
     */
    public void unbind(T target) {
        target.cartCb = null;
        target.goodsImg = null;
        target.goodsNameTxt = null;
        target.goodsSpecificationTxt = null;
        target.goodsPriceTxt = null;
        target.commentTxt = null;
        target.returnStatusTxt = null;
        target.goodsCountTxt = null;
    }
}

/*
 * Wires the exchange row's views into an ExchangeViewHolder and releases them. bind finds each
 * required id in source, casts the view to the field's ImageView or TextView type and stores it; a
 * missing id fails with the quoted description. The detail and progress buttons each get their own
 * click listener, and both forward to the same onClick, which tells them apart by view id. unbind
 * nulls all seven fields set by bind.
 */
package com.melrolio.mobile.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalvotro.winetas.R;

public class ExchangeRcvAdapter$ExchangeViewHolder$$ViewBinder<T extends ExchangeRcvAdapter.ExchangeViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.goods_img, "field 'goodsImg1'");
    target.goodsImg1 = finder.castView(view, R.id.goods_img, "field 'goodsImg1'");
    view = finder.findRequiredView(source, R.id.goods_name_txt, "field 'goodsNameTxt'");
    target.goodsNameTxt = finder.castView(view, R.id.goods_name_txt, "field 'goodsNameTxt'");
    view = finder.findRequiredView(source, R.id.goods_application_num_txt, "field 'goodsNumberTxt'");
    target.goodsNumberTxt = finder.castView(view, R.id.goods_application_num_txt, "field 'goodsNumberTxt'");
    view = finder.findRequiredView(source, R.id.application_date_txt, "field 'goodsDateTxt'");
    target.goodsDateTxt = finder.castView(view, R.id.application_date_txt, "field 'goodsDateTxt'");
    view = finder.findRequiredView(source, R.id.status_txt, "field 'statusTxt'");
    target.statusTxt = finder.castView(view, R.id.status_txt, "field 'statusTxt'");
    // The detail button supplies both a field and a click binding, so its description names both.
    view = finder.findRequiredView(source, R.id.exchange_detail_btn, "field 'exchangeDetailBtn' and method 'onClick'");
    target.exchangeDetailBtn = finder.castView(view, R.id.exchange_detail_btn, "field 'exchangeDetailBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.progress_btn, "field 'progressBtn' and method 'onClick'");
    target.progressBtn = finder.castView(view, R.id.progress_btn, "field 'progressBtn'");
    // The forwarding is the same as for the detail button; the switch on the view id in onClick
    // decides which listener method runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.goodsImg1 = null;
    target.goodsNameTxt = null;
    target.goodsNumberTxt = null;
    target.goodsDateTxt = null;
    target.statusTxt = null;
    target.exchangeDetailBtn = null;
    target.progressBtn = null;
  }
}

/*
 * Connects each view field of an OrderDetailsActivity to its view in a layout root, wires the
 * clickable views, and clears the fields again on unbind. bind looks up each id through the
 * ButterKnife Finder, casts the view to the field's declared type and stores it on the target.
 * Fifteen views also get a debounced click listener that forwards to the activity's single
 * onClick(View), which tells them apart by view id. unbind nulls the same fields so the activity
 * stops holding the views.
 */
package com.melrolio.mobile.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalvotro.winetas.R;

/**
 * The type bound lets the same binder serve OrderDetailsActivity and any subclass of it, because
 * every field it touches is declared on that class.
 */
public class OrderDetailsActivity$$ViewBinder<T extends OrderDetailsActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * finder and target are final because the anonymous click listeners below capture them.
   * findRequiredView fails on the first id missing from source, using the quoted description in
   * its error, so every id listed here must exist in the layout the activity inflates.
   */
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each view takes two steps: a required lookup, then castView to the field's declared type,
    // which reports the same description if the view has a different class.
    view = finder.findRequiredView(source, R.id.title_text, "field 'commonTitleText'");
    target.commonTitleText = finder.castView(view, R.id.title_text, "field 'commonTitleText'");
    view = finder.findRequiredView(source, R.id.order_create_time_lab_txt, "field 'orderCreateTimeLabTxt'");
    target.orderCreateTimeLabTxt = finder.castView(view, R.id.order_create_time_lab_txt, "field 'orderCreateTimeLabTxt'");
    view = finder.findRequiredView(source, R.id.order_number_txt, "field 'orderNumberTxt'");
    target.orderNumberTxt = finder.castView(view, R.id.order_number_txt, "field 'orderNumberTxt'");
    view = finder.findRequiredView(source, R.id.order_create_time_txt, "field 'orderCreateTimeTxt'");
    target.orderCreateTimeTxt = finder.castView(view, R.id.order_create_time_txt, "field 'orderCreateTimeTxt'");
    view = finder.findRequiredView(source, R.id.order_status_txt, "field 'orderStatusTxt'");
    target.orderStatusTxt = finder.castView(view, R.id.order_status_txt, "field 'orderStatusTxt'");
    view = finder.findRequiredView(source, R.id.order_number_lab_txt, "field 'orderNumberLabTxt'");
    target.orderNumberLabTxt = finder.castView(view, R.id.order_number_lab_txt, "field 'orderNumberLabTxt'");
    view = finder.findRequiredView(source, R.id.goods_package_layout, "field 'goodsPackageLayout'");
    target.goodsPackageLayout = finder.castView(view, R.id.goods_package_layout, "field 'goodsPackageLayout'");
    view = finder.findRequiredView(source, R.id.receipt_layout, "field 'receiptLayout'");
    target.receiptLayout = finder.castView(view, R.id.receipt_layout, "field 'receiptLayout'");
    view = finder.findRequiredView(source, R.id.receipt_title_txt, "field 'receiptTitleTxt'");
    target.receiptTitleTxt = finder.castView(view, R.id.receipt_title_txt, "field 'receiptTitleTxt'");
    view = finder.findRequiredView(source, R.id.receipt_context_txt, "field 'receiptContextTxt'");
    target.receiptContextTxt = finder.castView(view, R.id.receipt_context_txt, "field 'receiptContextTxt'");
    view = finder.findRequiredView(source, R.id.receipt_reta_player, "field 'receiptRetaPlayer'");
    target.receiptRetaPlayer = finder.castView(view, R.id.receipt_reta_player, "field 'receiptRetaPlayer'");
    view = finder.findRequiredView(source, R.id.receipt_type, "field 'receiptType'");
    target.receiptType = finder.castView(view, R.id.receipt_type, "field 'receiptType'");
    view = finder.findRequiredView(source, R.id.name_txt, "field 'nameTxt'");
    target.nameTxt = finder.castView(view, R.id.name_txt, "field 'nameTxt'");
    view = finder.findRequiredView(source, R.id.phone_number_txt, "field 'phoneNumberTxt'");
    target.phoneNumberTxt = finder.castView(view, R.id.phone_number_txt, "field 'phoneNumberTxt'");
    view = finder.findRequiredView(source, R.id.address_txt, "field 'addressTxt'");
    target.addressTxt = finder.castView(view, R.id.address_txt, "field 'addressTxt'");
    view = finder.findRequiredView(source, R.id.pay_way_txt, "field 'payWayTxt'");
    target.payWayTxt = finder.castView(view, R.id.pay_way_txt, "field 'payWayTxt'");
    // The id goods_count_txt feeds goodsAmountTxt here, and GoodsInfoView's binder binds the same
    // id to goodsCountTxt. No clash results because each binder searches its own root view.
    view = finder.findRequiredView(source, R.id.goods_count_txt, "field 'goodsAmountTxt'");
    target.goodsAmountTxt = finder.castView(view, R.id.goods_count_txt, "field 'goodsAmountTxt'");
    view = finder.findRequiredView(source, R.id.freight_txt, "field 'freightTxt'");
    target.freightTxt = finder.castView(view, R.id.freight_txt, "field 'freightTxt'");
    view = finder.findRequiredView(source, R.id.order_amount_txt, "field 'orderAmountTxt'");
    target.orderAmountTxt = finder.castView(view, R.id.order_amount_txt, "field 'orderAmountTxt'");
    view = finder.findRequiredView(source, R.id.discount_layout, "field 'discountLayout'");
    // discountLayout is declared as a plain View, so the found view is stored without a cast.
    target.discountLayout = view;
    view = finder.findRequiredView(source, R.id.discount_amount_txt, "field 'discountAmountTxt'");
    target.discountAmountTxt = finder.castView(view, R.id.discount_amount_txt, "field 'discountAmountTxt'");
    view = finder.findRequiredView(source, R.id.context_layout, "field 'contextLayout'");
    target.contextLayout = view;
    // The description names both the field and the method, so a missing view reports both bindings
    // that depend on it.
    view = finder.findRequiredView(source, R.id.return_list_layout, "field 'returnListLayout' and method 'onClick'");
    target.returnListLayout = finder.castView(view, R.id.return_list_layout, "field 'returnListLayout'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      // Each doClick forwards the clicked view to target.onClick, whose switch on getId decides
      // what happens; an id added here also needs a case there.
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.pay_time_lab_txt, "field 'payTimeLabTxt'");
    target.payTimeLabTxt = finder.castView(view, R.id.pay_time_lab_txt, "field 'payTimeLabTxt'");
    view = finder.findRequiredView(source, R.id.pay_time_txt, "field 'payTimeTxt'");
    target.payTimeTxt = finder.castView(view, R.id.pay_time_txt, "field 'payTimeTxt'");
    view = finder.findRequiredView(source, R.id.bottom_btn_txt3, "field 'bottomBtnTxt3' and method 'onClick'");
    target.bottomBtnTxt3 = finder.castView(view, R.id.bottom_btn_txt3, "field 'bottomBtnTxt3'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bottom_btn_txt1, "field 'bottomBtnTxt1' and method 'onClick'");
    target.bottomBtnTxt1 = finder.castView(view, R.id.bottom_btn_txt1, "field 'bottomBtnTxt1'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bottom_btn_txt2, "field 'bottomBtnTxt2' and method 'onClick'");
    target.bottomBtnTxt2 = finder.castView(view, R.id.bottom_btn_txt2, "field 'bottomBtnTxt2'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_share_friend, "field 'llShareFriend' and method 'onClick'");
    target.llShareFriend = finder.castView(view, R.id.ll_share_friend, "field 'llShareFriend'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // This field is an AutoRelativeLayout, while the alternate bar bound below as
    // bottomActionLayout_1 is an AutoLinearLayout; the casts must match those declarations.
    view = finder.findRequiredView(source, R.id.bottom_action_layout, "field 'bottomActionLayout'");
    target.bottomActionLayout = finder.castView(view, R.id.bottom_action_layout, "field 'bottomActionLayout'");
    view = finder.findRequiredView(source, R.id.member_discount_amount_txt, "field 'memberDiscountAmountTxt'");
    target.memberDiscountAmountTxt = finder.castView(view, R.id.member_discount_amount_txt, "field 'memberDiscountAmountTxt'");
    view = finder.findRequiredView(source, R.id.member_discount_layout, "field 'memberDiscountLayout'");
    target.memberDiscountLayout = finder.castView(view, R.id.member_discount_layout, "field 'memberDiscountLayout'");
    view = finder.findRequiredView(source, R.id.bottom_btn_txt3_1, "field 'bottomBtnTxt3_1' and method 'onClick'");
    target.bottomBtnTxt3_1 = finder.castView(view, R.id.bottom_btn_txt3_1, "field 'bottomBtnTxt3_1'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_share_friend_1, "field 'llShareFriend_1' and method 'onClick'");
    target.llShareFriend_1 = finder.castView(view, R.id.ll_share_friend_1, "field 'llShareFriend_1'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bottom_btn_txt2_1, "field 'bottomBtnTxt2_1' and method 'onClick'");
    target.bottomBtnTxt2_1 = finder.castView(view, R.id.bottom_btn_txt2_1, "field 'bottomBtnTxt2_1'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bottom_btn_txt1_1, "field 'bottomBtnTxt1_1' and method 'onClick'");
    target.bottomBtnTxt1_1 = finder.castView(view, R.id.bottom_btn_txt1_1, "field 'bottomBtnTxt1_1'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The layout id is bottom_action_layout1 with no underscore, while the field is
    // bottomActionLayout_1.
    view = finder.findRequiredView(source, R.id.bottom_action_layout1, "field 'bottomActionLayout_1'");
    target.bottomActionLayout_1 = finder.castView(view, R.id.bottom_action_layout1, "field 'bottomActionLayout_1'");
    view = finder.findRequiredView(source, R.id.tv_share_friend, "field 'tvShareFriend'");
    target.tvShareFriend = finder.castView(view, R.id.tv_share_friend, "field 'tvShareFriend'");
    view = finder.findRequiredView(source, R.id.tv_share_friend_1, "field 'tvShareFriend1'");
    target.tvShareFriend1 = finder.castView(view, R.id.tv_share_friend_1, "field 'tvShareFriend1'");
    view = finder.findRequiredView(source, R.id.bottom_cancel_panel, "field 'bottomCancelPanel'");
    target.bottomCancelPanel = finder.castView(view, R.id.bottom_cancel_panel, "field 'bottomCancelPanel'");
    view = finder.findRequiredView(source, R.id.cancel_icon, "field 'cancelIcon' and method 'onClick'");
    target.cancelIcon = finder.castView(view, R.id.cancel_icon, "field 'cancelIcon'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The reason RadioGroup starts empty in this binding; the activity fills it with one button
    // per reason after binding.
    view = finder.findRequiredView(source, R.id.reason_rdg, "field 'reasonRdg'");
    target.reasonRdg = finder.castView(view, R.id.reason_rdg, "field 'reasonRdg'");
    view = finder.findRequiredView(source, R.id.commit_btn, "field 'commitBtn' and method 'onClick'");
    target.commitBtn = finder.castView(view, R.id.commit_btn, "field 'commitBtn'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.mask_view, "field 'maskView' and method 'onClick'");
    // maskView is a plain View, so it is stored uncast, yet it still gets a listener so a tap on
    // the dimmed area reaches onClick.
    target.maskView = view;
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The id cancel_order_txt is stored in the field cancelSchedule, which the activity shows
    // while a cancellation is in progress.
    view = finder.findRequiredView(source, R.id.cancel_order_txt, "field 'cancelSchedule' and method 'onClick'");
    target.cancelSchedule = finder.castView(view, R.id.cancel_order_txt, "field 'cancelSchedule'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // title_back has a listener but no field, so the view is only held in the local variable and
    // unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.title_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // call_service_layout is also bound only for its click, which onClick turns into opening the
    // customer service screen.
    view = finder.findRequiredView(source, R.id.call_service_layout, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Nulls every field bind assigned, in the same order. Listeners stay attached to the views, and
   * any activity code that reads these fields after unbind gets null.
   */
  public void unbind(T target) {
    target.commonTitleText = null;
    target.orderCreateTimeLabTxt = null;
    target.orderNumberTxt = null;
    target.orderCreateTimeTxt = null;
    target.orderStatusTxt = null;
    target.orderNumberLabTxt = null;
    target.goodsPackageLayout = null;
    target.receiptLayout = null;
    target.receiptTitleTxt = null;
    target.receiptContextTxt = null;
    target.receiptRetaPlayer = null;
    target.receiptType = null;
    target.nameTxt = null;
    target.phoneNumberTxt = null;
    target.addressTxt = null;
    target.payWayTxt = null;
    target.goodsAmountTxt = null;
    target.freightTxt = null;
    target.orderAmountTxt = null;
    target.discountLayout = null;
    target.discountAmountTxt = null;
    target.contextLayout = null;
    target.returnListLayout = null;
    target.payTimeLabTxt = null;
    target.payTimeTxt = null;
    target.bottomBtnTxt3 = null;
    target.bottomBtnTxt1 = null;
    target.bottomBtnTxt2 = null;
    target.llShareFriend = null;
    target.bottomActionLayout = null;
    target.memberDiscountAmountTxt = null;
    target.memberDiscountLayout = null;
    target.bottomBtnTxt3_1 = null;
    target.llShareFriend_1 = null;
    target.bottomBtnTxt2_1 = null;
    target.bottomBtnTxt1_1 = null;
    target.bottomActionLayout_1 = null;
    target.tvShareFriend = null;
    target.tvShareFriend1 = null;
    target.bottomCancelPanel = null;
    target.cancelIcon = null;
    target.reasonRdg = null;
    target.commitBtn = null;
    target.maskView = null;
    target.cancelSchedule = null;
  }
}

/*
 * Connects a SalesReturnActivity to its inflated layout. bind looks up each view id in the source,
 * casts it to the field's type and stores it on the target, and for every clickable id attaches a
 * listener that forwards to the target's single onClick(View). unbind clears the same fields
 * afterwards. Both methods must stay in step with the @Bind and @OnClick annotations in the
 * activity: every id here has to exist in the layout, and every field assigned in bind is nulled
 * in unbind.
 */
package com.melrolio.mobile.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalvotro.winetas.R;

/**
 * The type bound lets the same binder fill any subclass of SalesReturnActivity; the fields are
 * written directly, so they cannot be private in the activity.
 */
public class SalesReturnActivity$$ViewBinder<T extends com.melrolio.mobile.ui.SalesReturnActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws instead of returning null when an id is absent from source, and
   * castView throws when the view has the wrong type; the quoted text names the field or method
   * and only feeds that error message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_text, "field 'commonTitleText'");
    target.commonTitleText = finder.castView(view, R.id.title_text, "field 'commonTitleText'");
    view = finder.findRequiredView(source, R.id.type1_icon, "field 'type1Icon'");
    target.type1Icon = finder.castView(view, R.id.type1_icon, "field 'type1Icon'");
    view = finder.findRequiredView(source, R.id.type1_txt, "field 'type1Txt'");
    target.type1Txt = finder.castView(view, R.id.type1_txt, "field 'type1Txt'");
    // For a view that is both a field and a click target, the field is stored first, then the
    // listener is set on the same view object.
    view = finder.findRequiredView(source, R.id.services_type1, "field 'servicesType1' and method 'onClick'");
    target.servicesType1 = finder.castView(view, R.id.services_type1, "field 'servicesType1'");
    // DebouncingOnClickListener ignores a click that arrives while an earlier one is still being
    // handled, so a double tap runs target.onClick once; every view routes to the same onClick,
    // which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.type2_icon, "field 'type2Icon'");
    target.type2Icon = finder.castView(view, R.id.type2_icon, "field 'type2Icon'");
    view = finder.findRequiredView(source, R.id.type2_txt, "field 'type2Txt'");
    target.type2Txt = finder.castView(view, R.id.type2_txt, "field 'type2Txt'");
    view = finder.findRequiredView(source, R.id.services_type2, "field 'servicesType2' and method 'onClick'");
    target.servicesType2 = finder.castView(view, R.id.services_type2, "field 'servicesType2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // productEtNum is cast to the TextView type the activity declares, so the layout view must be
    // a TextView or a subclass of it.
    view = finder.findRequiredView(source, R.id.product_et_num, "field 'productEtNum'");
    target.productEtNum = finder.castView(view, R.id.product_et_num, "field 'productEtNum'");
    view = finder.findRequiredView(source, R.id.detail_message_edt, "field 'detailMessageEdt'");
    target.detailMessageEdt = finder.castView(view, R.id.detail_message_edt, "field 'detailMessageEdt'");
    // The four image-slot containers are stored as plain View with no cast, matching their
    // declared type in the activity.
    view = finder.findRequiredView(source, R.id.img_0_layout, "field 'img0Layout'");
    target.img0Layout = view;
    view = finder.findRequiredView(source, R.id.img_1_layout, "field 'img1Layout'");
    target.img1Layout = view;
    view = finder.findRequiredView(source, R.id.img_2_layout, "field 'img2Layout'");
    target.img2Layout = view;
    view = finder.findRequiredView(source, R.id.img_3_layout, "field 'img3Layout'");
    target.img3Layout = view;
    view = finder.findRequiredView(source, R.id.img_0, "field 'img0' and method 'onClick'");
    target.img0 = finder.castView(view, R.id.img_0, "field 'img0'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.delete_img_0, "field 'deleteImg0' and method 'onClick'");
    target.deleteImg0 = finder.castView(view, R.id.delete_img_0, "field 'deleteImg0'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.img_1, "field 'img1' and method 'onClick'");
    target.img1 = finder.castView(view, R.id.img_1, "field 'img1'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.delete_img_1, "field 'deleteImg1' and method 'onClick'");
    target.deleteImg1 = finder.castView(view, R.id.delete_img_1, "field 'deleteImg1'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.img_2, "field 'img2' and method 'onClick'");
    target.img2 = finder.castView(view, R.id.img_2, "field 'img2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.delete_img_2, "field 'deleteImg2' and method 'onClick'");
    target.deleteImg2 = finder.castView(view, R.id.delete_img_2, "field 'deleteImg2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.img_3, "field 'img3' and method 'onClick'");
    target.img3 = finder.castView(view, R.id.img_3, "field 'img3'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.delete_img_3, "field 'deleteImg3' and method 'onClick'");
    target.deleteImg3 = finder.castView(view, R.id.delete_img_3, "field 'deleteImg3'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // addPictureImg is likewise stored uncast, yet still receives the shared click handler.
    view = finder.findRequiredView(source, R.id.add_picture_img, "field 'addPictureImg' and method 'onClick'");
    target.addPictureImg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.name_edt, "field 'nameEdt'");
    target.nameEdt = finder.castView(view, R.id.name_edt, "field 'nameEdt'");
    view = finder.findRequiredView(source, R.id.phone_edt, "field 'phoneEdt'");
    target.phoneEdt = finder.castView(view, R.id.phone_edt, "field 'phoneEdt'");
    // reasonTxt both shows the chosen reason and, through the shared handler, opens the reason
    // picker.
    view = finder.findRequiredView(source, R.id.select_reason_txt, "field 'reasonTxt' and method 'onClick'");
    target.reasonTxt = finder.castView(view, R.id.select_reason_txt, "field 'reasonTxt'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // tvRight is the submit control; its click runs the activity's validation chain.
    view = finder.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onClick'");
    target.tvRight = finder.castView(view, R.id.tv_right, "field 'tvRight'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The last four ids have no field, only a click handler, so they are looked up just to attach
    // the listener and do not appear in unbind.
    view = finder.findRequiredView(source, R.id.title_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.product_num_reduce, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.product_num_add, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.return_info_txt, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Nulls every view field set in bind so the activity stops holding its views; listeners already
   * attached to those views are left in place.
   */
  @Override public void unbind(T target) {
    target.commonTitleText = null;
    target.type1Icon = null;
    target.type1Txt = null;
    target.servicesType1 = null;
    target.type2Icon = null;
    target.type2Txt = null;
    target.servicesType2 = null;
    target.productEtNum = null;
    target.detailMessageEdt = null;
    target.img0Layout = null;
    target.img1Layout = null;
    target.img2Layout = null;
    target.img3Layout = null;
    target.img0 = null;
    target.deleteImg0 = null;
    target.img1 = null;
    target.deleteImg1 = null;
    target.img2 = null;
    target.deleteImg2 = null;
    target.img3 = null;
    target.deleteImg3 = null;
    target.addPictureImg = null;
    target.nameEdt = null;
    target.phoneEdt = null;
    target.reasonTxt = null;
    target.tvRight = null;
  }
}

/*
 * Binds one picture-cell holder to its views. Each required view is found by resource id in the
 * source, cast to the field's type and stored on the target. The delete icon and the cell layout
 * each get a debounced click listener that calls the holder's onClick, and unbind clears every
 * field that bind set.
 */
package com.melrolio.mobile.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalvotro.winetas.R;

public class CommentActivity$ImgViewHolder$$ViewBinder<T extends com.melrolio.mobile.ui.CommentActivity.ImgViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img_0, "field 'img0'");
    target.img0 = finder.castView(view, R.id.img_0, "field 'img0'");
    view = finder.findRequiredView(source, R.id.delete_img_0, "field 'deleteImg0' and method 'onClick'");
    target.deleteImg0 = finder.castView(view, R.id.delete_img_0, "field 'deleteImg0'");
    // The delete icon and the cell layout share the holder's single onClick, which tells them
    // apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.img_0_layout, "field 'img0Layout' and method 'onClick'");
    target.img0Layout = finder.castView(view, R.id.img_0_layout, "field 'img0Layout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.add_picture_img, "field 'addPictureImg'");
    // No cast is needed here because the addPictureImg field is declared as a plain View.
    target.addPictureImg = view;
  }

  @Override public void unbind(T target) {
    target.img0 = null;
    target.deleteImg0 = null;
    target.img0Layout = null;
    target.addPictureImg = null;
  }
}

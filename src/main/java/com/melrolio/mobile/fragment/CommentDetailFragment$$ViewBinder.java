/*
 * Binds the three views of the comment list layout to CommentDetailFragment's fields and clears
 * them again on unbind. findRequiredView fails, naming the quoted field in its message, when the
 * layout lacks the id.
 */
package com.melrolio.mobile.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.melrolio.mobile.widget.ptr.PtrFrameLayout;
import com.jalvotro.winetas.R;

public class CommentDetailFragment$$ViewBinder<T extends CommentDetailFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv_comment_detail, "field 'rvCommentDetail'");
    target.rvCommentDetail = finder.castView(view, R.id.rv_comment_detail, "field 'rvCommentDetail'");
    view = finder.findRequiredView(source, R.id.ptr_frame_layout, "field 'ptrFrameLayout'");
    target.ptrFrameLayout = finder.castView(view, R.id.ptr_frame_layout, "field 'ptrFrameLayout'");
    view = finder.findRequiredView(source, R.id.ll_empty, "field 'llEmpty'");
    target.llEmpty = finder.castView(view, R.id.ll_empty, "field 'llEmpty'");
  }

  @Override
  public void unbind(T target) {
    // Nulls the fields so the fragment stops referencing the destroyed views after onDestroyView.
    target.rvCommentDetail = null;
    target.ptrFrameLayout = null;
    target.llEmpty = null;
  }
}

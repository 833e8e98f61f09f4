package com.melrolio.mobile.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalvotro.winetas.R;

/**
 * Binder for GoodsFragment. Each field is looked up with findRequiredView, so a missing id in the
 * layout fails at bind time.
 */
public class GoodsFragment$$ViewBinder<T extends com.melrolio.mobile.fragment.GoodsFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the inflated root view passed to ButterKnife.bind.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_goods_detail_image, "field 'tvGoodsDetailImage'");
    target.tvGoodsDetailImage = finder.castView(view, R.id.tv_goods_detail_image, "field 'tvGoodsDetailImage'");
    view = finder.findRequiredView(source, R.id.sv_goods, "field 'svGoods'");
    target.svGoods = finder.castView(view, R.id.sv_goods, "field 'svGoods'");
    view = finder.findRequiredView(source, R.id.tv_goods_spec_count, "field 'tvGoodsSpecCount'");
    target.tvGoodsSpecCount = finder.castView(view, R.id.tv_goods_spec_count, "field 'tvGoodsSpecCount'");
    view = finder.findRequiredView(source, R.id.rv_goods_something, "field 'rvGoodsSomething'");
    target.rvGoodsSomething = finder.castView(view, R.id.rv_goods_something, "field 'rvGoodsSomething'");
    view = finder.findRequiredView(source, R.id.tv_goods_detail_name, "field 'tvGoodsDetailName'");
    target.tvGoodsDetailName = finder.castView(view, R.id.tv_goods_detail_name, "field 'tvGoodsDetailName'");
    view = finder.findRequiredView(source, R.id.tv_goods_detail_slogan, "field 'tvGoodsDetailSlogan'");
    target.tvGoodsDetailSlogan = finder.castView(view, R.id.tv_goods_detail_slogan, "field 'tvGoodsDetailSlogan'");
    view = finder.findRequiredView(source, R.id.tv_goods_detail_price, "field 'tvGoodsDetailPrice'");
    target.tvGoodsDetailPrice = finder.castView(view, R.id.tv_goods_detail_price, "field 'tvGoodsDetailPrice'");
    view = finder.findRequiredView(source, R.id.ll_goods_comment, "field 'llGoodsComment'");
    target.llGoodsComment = finder.castView(view, R.id.ll_goods_comment, "field 'llGoodsComment'");
    view = finder.findRequiredView(source, R.id.iv_comment_user, "field 'ivCommentUser'");
    target.ivCommentUser = finder.castView(view, R.id.iv_comment_user, "field 'ivCommentUser'");
    view = finder.findRequiredView(source, R.id.tv_comment_user, "field 'tvCommentUser'");
    target.tvCommentUser = finder.castView(view, R.id.tv_comment_user, "field 'tvCommentUser'");
    view = finder.findRequiredView(source, R.id.tv_comment_time, "field 'tvCommentTime'");
    target.tvCommentTime = finder.castView(view, R.id.tv_comment_time, "field 'tvCommentTime'");
    view = finder.findRequiredView(source, R.id.tv_comment_text, "field 'tvCommentText'");
    target.tvCommentText = finder.castView(view, R.id.tv_comment_text, "field 'tvCommentText'");
    view = finder.findRequiredView(source, R.id.tv_comment_count, "field 'tvCommentCount'");
    target.tvCommentCount = finder.castView(view, R.id.tv_comment_count, "field 'tvCommentCount'");
    view = finder.findRequiredView(source, R.id.rv_comment_image, "field 'rvCommentImage'");
    target.rvCommentImage = finder.castView(view, R.id.rv_comment_image, "field 'rvCommentImage'");
    // The two click targets are not stored in fields; both route to onClick, which switches on the
    // view id.
    view = finder.findRequiredView(source, R.id.ll_goods_show_choose, "method 'onClick'");
    // The debouncing listener drops a second click that arrives within the same frame, which
    // prevents double launches.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_goods_show_all_comment, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the fields are nulled; the click listeners stay on the views, which go away with the view
   * hierarchy.
   */
  @Override public void unbind(T target) {
    target.tvGoodsDetailImage = null;
    target.svGoods = null;
    target.tvGoodsSpecCount = null;
    target.rvGoodsSomething = null;
    target.tvGoodsDetailName = null;
    target.tvGoodsDetailSlogan = null;
    target.tvGoodsDetailPrice = null;
    target.llGoodsComment = null;
    target.ivCommentUser = null;
    target.tvCommentUser = null;
    target.tvCommentTime = null;
    target.tvCommentText = null;
    target.tvCommentCount = null;
    target.rvCommentImage = null;
  }
}

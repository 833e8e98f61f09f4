package com.melrolio.mobile;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.melrolio.mobile.widget.ptr.PtrFrameLayout;
import com.jalvotro.winetas.R;

public class MessageActivity$$ViewBinder<T extends MessageActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rl_message_and_service, "field 'rlMessageAndService'");
    target.rlMessageAndService = finder.castView(view, R.id.rl_message_and_service, "field 'rlMessageAndService'");
    view = finder.findRequiredView(source, R.id.title_back, "field 'titleBack' and method 'onClick'");
    target.titleBack = finder.castView(view, R.id.title_back, "field 'titleBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.title_text, "field 'titleText'");
    target.titleText = finder.castView(view, R.id.title_text, "field 'titleText'");
    view = finder.findRequiredView(source, R.id.tv_message_title, "field 'titleMessageText'");
    target.titleMessageText = finder.castView(view, R.id.tv_message_title, "field 'titleMessageText'");
    view = finder.findRequiredView(source, R.id.rl_message, "field 'rlMessage' and method 'onClick'");
    target.rlMessage = finder.castView(view, R.id.rl_message, "field 'rlMessage'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_service, "field 'rlService' and method 'onClick'");
    target.rlService = finder.castView(view, R.id.rl_service, "field 'rlService'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rv_message, "field 'rvMessage'");
    target.rvMessage = finder.castView(view, R.id.rv_message, "field 'rvMessage'");
    view = finder.findRequiredView(source, R.id.rl_message_notify, "field 'rlMessageNotify'");
    target.rlMessageNotify = finder.castView(view, R.id.rl_message_notify, "field 'rlMessageNotify'");
    view = finder.findRequiredView(source, R.id.ptr_frame_layout, "field 'ptrFrameLayout'");
    target.ptrFrameLayout = finder.castView(view, R.id.ptr_frame_layout, "field 'ptrFrameLayout'");
    view = finder.findRequiredView(source, R.id.tv_last_msg, "field 'tvLastMsg'");
    target.tvLastMsg = finder.castView(view, R.id.tv_last_msg, "field 'tvLastMsg'");
    view = finder.findRequiredView(source, R.id.view, "field 'view'");
    target.view = view;
  }

  @Override public void unbind(T target) {
    target.rlMessageAndService = null;
    target.titleBack = null;
    target.titleText = null;
    target.titleMessageText = null;
    target.rlMessage = null;
    target.rlService = null;
    target.rvMessage = null;
    target.rlMessageNotify = null;
    target.ptrFrameLayout = null;
    target.tvLastMsg = null;
    target.view = null;
  }
}

/*
 * ButterKnife binder that wires SelectGoodsListActivity's title bar and list container to its
 * fields and routes the back and right title buttons to the activity's onClick. bind must run
 * after the activity's layout is set, since each lookup is required and fails if the id is
 * missing; unbind clears only the fields.
 */
package com.melrolio.mobile.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalvotro.winetas.R;

public class SelectGoodsListActivity$$ViewBinder<T extends SelectGoodsListActivity> implements ButterKnife.ViewBinder<T> {
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view = (View) finder.findRequiredView(source, R.id.title_text, "field 'commonTitleText'");
        target.commonTitleText = (TextView) finder.castView(view, R.id.title_text, "field 'commonTitleText'");
        view = (View) finder.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onClick'");
        target.tvRight = (TextView) finder.castView(view, R.id.tv_right, "field 'tvRight'");
        // DebouncingOnClickListener collapses rapid repeat taps, so one burst of taps triggers a
        // single onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.item_context_layout, "field 'itemContextLayout'");
        target.itemContextLayout = (LinearLayout) finder.castView(view, R.id.item_context_layout, "field 'itemContextLayout'");
        // title_back has no field, only a click handler, so unbind has nothing to clear for it.
        view = (View) finder.findRequiredView(source, R.id.title_back, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * Only the field references are cleared; the click listeners set in bind stay on the views.
     */
    public void unbind(T target) {
        target.commonTitleText = null;
        target.tvRight = null;
        target.itemContextLayout = null;
    }
}

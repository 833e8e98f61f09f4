/*
 * Connects KfActivity's frame, title bar and title text to the inflated layout, and sends taps on
 * the back arrow to the activity's onClick. Unbind clears the three fields but leaves the click
 * listener attached.
 */
package com.melrolio.mobile;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalvotro.winetas.R;

public class KfActivity$$ViewBinder<T extends KfActivity> implements ButterKnife.ViewBinder< T > {


    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.fl_kf, "field 'flKf'");
        target.flKf = finder.castView(view, R.id.fl_kf, "field 'flKf'");

        view = (View) finder.findRequiredView(source, R.id.title_text, "field 'titleText'");
        target.titleText = finder.castView(view, R.id.title_text, "field 'titleText'");
            view = (View) finder.findRequiredView(source,R.id.ll_title, "field 'llTitle'");
        target.llTitle = finder.castView(view, R.id.ll_title, "field 'llTitle'");
        // The back arrow is looked up only to attach the listener, so no field keeps it.
        view = (View) finder.findRequiredView(source,R.id.title_back, "method 'onClick'");

        // DebouncingOnClickListener ignores further clicks until it re-enables itself, so a quick
        // double tap reaches onClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0
            ) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.flKf = null;
        target.titleText = null;
        target.llTitle = null;
    }

}

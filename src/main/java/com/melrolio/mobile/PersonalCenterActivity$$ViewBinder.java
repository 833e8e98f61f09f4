/*
 * Connects a PersonalCenterActivity to its layout. bind looks up five views by id in source and
 * stores them in the target's fields. It also routes clicks on four views, the back button and
 * three rows, to the target's single onClick, which tells them apart by view id. unbind clears the
 * five fields.
 */
package com.melrolio.mobile;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.melrolio.mobile.widget.CircleImageView;
import com.jalvotro.winetas.R;

public class PersonalCenterActivity$$ViewBinder<T extends PersonalCenterActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws when the id is not found, and this text names the field and
        // method in that error.
        view = finder.findRequiredView(source, R.id.title_back, "field 'titleBack' and method 'onClick'");
        target.titleBack = finder.castView(view, R.id.title_back, "field 'titleBack'");
        // The debouncing listener drops repeat clicks that arrive before the main thread has moved
        // on, so a fast double tap acts once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.title_text, "field 'titleText'");
        target.titleText = finder.castView(view, R.id.title_text, "field 'titleText'");
        view = finder.findRequiredView(source, R.id.user_img_view, "field 'userImgView'");
        target.userImgView = finder.castView(view, R.id.user_img_view, "field 'userImgView'");
        view = finder.findRequiredView(source, R.id.tv_member_rank, "field 'tvMemberRank'");
        target.tvMemberRank = finder.castView(view, R.id.tv_member_rank, "field 'tvMemberRank'");
        view = finder.findRequiredView(source, R.id.iv_vip, "field 'ivVip'");
        target.ivVip = finder.castView(view, R.id.iv_vip, "field 'ivVip'");
        // The three rows are only clicked and never stored, so unbind has nothing to clear for
        // them.
        view = finder.findRequiredView(source, R.id.ll_person_news, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_member, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_security_account, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override public void unbind(T target) {
        // Only the field references are cleared; the click listeners stay on the views.
        target.titleBack = null;
        target.titleText = null;
        target.userImgView = null;
        target.tvMemberRank = null;
        target.ivVip = null;
    }
}

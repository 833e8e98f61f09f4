/*
 * Binds MemberCenterH5Activity's web view and pull-to-refresh layout, both required, and sets them
 * to null on unbind.
 */
package com.melrolio.mobile;

import android.view.View;

import butterknife.ButterKnife;

import com.melrolio.mobile.widget.ptr.PtrFrameLayout;
import com.melrolio.mobile.widget.webView.YiPinWebView;
import com.jalvotro.winetas.R;

public class MemberCenterH5Activity$$ViewBinder<T extends MemberCenterH5Activity> implements ButterKnife.ViewBinder< T > {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // If the id is absent or the view has the wrong type, binding fails here with the quoted
        // field name in the message.
        view = (View) finder.findRequiredView(source,R.id.commonWebView, "field 'webView'");
        target.webView = finder.castView(view, R.id.commonWebView, "field 'webView'");

        view = (View) finder.findRequiredView(source, R.id.ldvRealOrder, "field 'ptrFrameLayout'");
        target.ptrFrameLayout = finder.castView(view, R.id.ldvRealOrder, "field 'ptrFrameLayout'");
    }

    @Override
    public void unbind(T target) {
        target.webView = null;
        target.ptrFrameLayout=null;
    }

}

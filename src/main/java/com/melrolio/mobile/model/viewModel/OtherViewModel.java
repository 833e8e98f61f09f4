/*
 * Supplies one page of a pull-to-next layout: on bind it configures the web view in the goods
 * detail layout, exposes a JsInterface to page scripts as "app", and loads the given url.
 */
package com.melrolio.mobile.model.viewModel;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.melrolio.mobile.GoodsActivity;
import com.melrolio.mobile.widget.JWebViewClient;
import com.melrolio.mobile.widget.webView.YiPinWebView;
import com.jalvotro.winetas.JsInterface;
import com.jalvotro.winetas.R;
import com.pulltonextlayout.PullToNextView;
import com.pulltonextlayout.model.PullToNextModel;

public class OtherViewModel extends PullToNextModel {
    /**
     * Reassigned on every onBindView, so it refers to the most recently bound view.
     */
    YiPinWebView goodsWebView;
    GoodsActivity goodsActivity;
    String url;

    public OtherViewModel(GoodsActivity goodsActivity , String url) {
        this.goodsActivity = goodsActivity;
        this.url = url;
    }

    @Override
    public int getLayoutViewId() {
        return R.layout.fragment_goods_detail;
    }

    @Override
    public void onBindView(int position, View v, PullToNextView pullToNextView) {
        goodsWebView = (YiPinWebView)v.findViewById(R.id.goodsWebView);



        JsInterface jsInterface = new JsInterface(goodsActivity,null);
        goodsWebView.initWebSetting();

        // Page JavaScript reaches this object as the global name "app".
        goodsWebView.addJavascriptInterface(jsInterface, "app");

        goodsWebView.setWebViewClient(new JWebViewClient(){
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

            }
        });
        goodsWebView.loadBaseUrl(url);

        goodsWebView.setWebChromeClient(new WebChromeClient());

        // A clickable root view consumes touch events so they do not fall through to views behind
        // the page.
        v.setClickable(true);

    }


}

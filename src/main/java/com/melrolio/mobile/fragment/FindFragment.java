package com.melrolio.mobile.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalvotro.winetas.JsInterface;
import com.melrolio.mobile.widget.webView.YiPinWebView;

/**
 * The find tab: the shop's articles list page, with the app's JS bridge; an article opens through
 * UrlFilter.
 */
public class FindFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A new web view is made each time the view is created, and it is the fragment's whole
        // view.
        YiPinWebView webView = new YiPinWebView(getActivity());
        webView.initWebSetting();
        // Pages reach this bridge under the JavaScript name "app".
        webView.addJavascriptInterface(new JsInterface(getActivity(), null), "app");
        webView.loadBaseUrl("/findArticles/articles_list.html");
        return webView;
    }
}

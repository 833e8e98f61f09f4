/*
 * Shows a web page whose address comes from the launching intent's "url" extra, in a YiPinWebView
 * that exposes a JavaScript bridge named "app". The title bar follows the page: the chrome
 * client's title callback and the page-finished callback both copy the page title into it. Back
 * presses, from either the toolbar arrow or the hardware key, first step back through the web
 * history. The screen closes only when no history is left.
 */
package com.melrolio.mobile;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.melrolio.mobile.base.BaseActivity;
import com.melrolio.mobile.widget.JWebViewClient;
import com.melrolio.mobile.widget.ptr.PtrFrameLayout;
import com.melrolio.mobile.widget.webView.YiPinWebView;
import com.jalvotro.winetas.JsInterface;
import com.jalvotro.winetas.R;

public class HelpH5Activity extends BaseActivity {

    @Bind(R.id.commonWebView)
    YiPinWebView webView;
    @Bind(R.id.ldvRealOrder)
    PtrFrameLayout ptrFrameLayout;
    private String url;
    TextView tv_title;
    String titleString;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_web_view);
        ButterKnife.bind(this);
        url=getIntent().getStringExtra("url");
        // tv_title must be found before initWebView, because the title callbacks registered there
        // write into it.
        tv_title = (TextView) findViewById(R.id.title_text);
        initWebView();
        View backIV = findViewById(R.id.title_back);
        backIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    // With no history left, the screen closes with RESULT_OK and no data, so the
                    // caller only learns that it was closed.
                    setResult(RESULT_OK);
                    finish();
                }

            }
        });
    }
    private void initWebView()
    {
        JsInterface jsInterface = new JsInterface(this, null);
        webView.initWebSetting();
        webView.addJavascriptInterface(jsInterface, "app");

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                tv_title.setText(title);
            }
        });
        webView.setWebViewClient(new JWebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                tv_title.setText(view.getTitle());
            }
        });
        // Loading starts last, after both clients are attached, so the first page already updates
        // the title through them.
        webView.loadBaseUrl(url);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The key is consumed only while the web view can step back; otherwise the default
        // handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}

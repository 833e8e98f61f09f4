/*
 * Shows a titled page in YiPinWebView. Both the title-bar back button and the system back key step
 * through the web history before leaving the screen.
 */
package com.melrolio.mobile;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.jalvotro.winetas.R;
import com.melrolio.mobile.base.BaseActivity;
import com.melrolio.mobile.widget.webView.YiPinWebView;

/**
 * A plain page of the shop ("url", relative to the base URL or absolute) under a title ("title").
 */
public class SimpleWebViewActivity extends BaseActivity {

    private YiPinWebView webView;

    /**
     * Builds the intent with the title and url extras that onCreate reads.
     */
    public static void startCommentActivity(Activity activity, String title, String url) {
        Intent intent = new Intent(activity, SimpleWebViewActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simple_web_view);
        ((TextView) findViewById(R.id.title_text)).setText(getIntent().getStringExtra("title"));
        findViewById(R.id.title_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes through onBackPressed rather than finish, so it steps back in the page
                // history first.
                onBackPressed();
            }
        });
        webView = (YiPinWebView) findViewById(R.id.simple_web_view);
        // The web settings are applied before the page is loaded.
        webView.initWebSetting();
        webView.loadBaseUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}

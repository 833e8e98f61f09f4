/*
 * Shows a web page in a pull-to-refresh container and lets the user share a link to WeChat, QQ,
 * Qzone or the clipboard. The page address and share data arrive as intent extras through the
 * static startActivity overloads. After each page load the share fields can be replaced through
 * setShareInfo. A bottom panel offers share targets that depend on which clients are installed.
 * WeChat results come back as EventBus events tagged share_result, and QQ/Qzone results come
 * through mIUiListener and onActivityResult. The fromShare flag controls title handling,
 * pull-to-refresh and back navigation.
 */
package com.melrolio.mobile.ui;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.melrolio.mobile.base.App;
import com.melrolio.mobile.base.BaseActivity;
import com.melrolio.mobile.base.implem.ShareInterface;
import com.melrolio.mobile.utils.ImgManagerUtil;
import com.melrolio.mobile.utils.LogUtil;
import com.melrolio.mobile.utils.ShareUtils;
import com.melrolio.mobile.utils.StringUtils;
import com.melrolio.mobile.widget.BottomPanel.AutoSlideBottomPanel;
import com.melrolio.mobile.widget.JWebViewClient;
import com.melrolio.mobile.widget.ptrWidget.RotateLoadingHead;
import com.melrolio.mobile.widget.webView.YiPinWebView;
import com.jalvotro.winetas.AppUtils;
import com.jalvotro.winetas.BuildConfig;
import com.jalvotro.winetas.JsInterface;
import com.jalvotro.winetas.R;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.zhy.autolayout.AutoRelativeLayout;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class H5ShareActivity extends BaseActivity implements ShareInterface {

    /**
     * These keys are written by the startActivity overloads and read back in init, so a key must
     * stay identical on both sides. The fromShare extra uses a string literal rather than a
     * constant, in both places.
     */
    private static final String SOURCE_URL = "sourceUrl";
    private static final String HEAD_TITLE = "headTitle";
    private static final String SHOW_SHARE_ICON = "iconShow";
    private static final String SHARE_URL = "shareUrl";
    private static final String SHARE_IMG = "shareImg";
    private static final String SHARE_TITLE = "shareTile";
    private static final String SHARE_DESC = "desc";
    @Bind(R.id.sbv)
    AutoSlideBottomPanel sbv;
    @Bind(R.id.share_icon)
    ImageView imageView;
    @Bind(R.id.web_view)
    YiPinWebView webView;
    @Bind(R.id.ptr_frame_layout)
    PtrFrameLayout ptrFrameLayout;

    @Bind(R.id.title_text)
    TextView textView;
    private String loadUrl = "";
    private String headTitle = "";
    private boolean showIcon = false;
    /**
     * When true, the page's own title replaces the header, pull-to-refresh does not reload, and
     * back navigates within web history.
     */
    boolean fromShare;
    /**
     * The four share fields start from intent extras and are overwritten whenever setShareInfo is
     * called. The share actions read them at click time.
     */
    private String path = "";
    private String imgUrl = "";
    private String title = "";
    private String description = "";
    /**
     * One listener is shared by the QQ and Qzone shares and by onActivityResult. Success and error
     * show a toast, and all three outcomes hide the share panel.
     */
    private IUiListener mIUiListener = new IUiListener() {
        @Override
        public void onComplete(Object o) {
            H5ShareActivity.this.showToast("qq 分享成功");
            sbv.hide();
        }

        @Override
        public void onError(UiError uiError) {
            H5ShareActivity.this.showToast("分享失败");
            sbv.hide();

        }

        @Override
        public void onCancel() {
            sbv.hide();
        }
    };
    private IWXAPI iwxapi;
    private Tencent tencent;
    private String shareTag = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite_share);
        shareInit();
        init();
        initShow();
        initWebView();
        initBroadcastReceiver();

    }

    /**
     * Exactly one of the four share rows is made visible. Example: QQ installed but not WeChat
     * shows rl_qq only. Neither installed shows rl_fz, which holds only the copy-link button in
     * onClick.
     */
    private void initShow() {
        AutoRelativeLayout all = (AutoRelativeLayout) findViewById(R.id.rl_all);
        AutoRelativeLayout wx = (AutoRelativeLayout) findViewById(R.id.rl_wx);
        AutoRelativeLayout qq = (AutoRelativeLayout) findViewById(R.id.rl_qq);
        AutoRelativeLayout fz = (AutoRelativeLayout) findViewById(R.id.rl_fz);
        boolean hasQQ = App.isQQClientAvailable(getApplicationContext());
        boolean hasWx = App.isWeixinAvilible(getApplicationContext());
        if (!hasQQ && !hasWx) {
            all.setVisibility(View.GONE);
            wx.setVisibility(View.GONE);
            qq.setVisibility(View.GONE);
            fz.setVisibility(View.VISIBLE);
        } else if (!hasQQ && hasWx) {
            wx.setVisibility(View.VISIBLE);
            qq.setVisibility(View.GONE);
            fz.setVisibility(View.GONE);
            all.setVisibility(View.GONE);
        } else if (hasQQ && !hasWx) {
            wx.setVisibility(View.GONE);
            qq.setVisibility(View.VISIBLE);
            fz.setVisibility(View.GONE);
            all.setVisibility(View.GONE);
        } else {
            all.setVisibility(View.VISIBLE);
            wx.setVisibility(View.GONE);
            qq.setVisibility(View.GONE);
            fz.setVisibility(View.GONE);

        }
    }

    /**
     * Registers the JS interface under the name "app" and installs a chrome client and a page
     * client. It then sets up pull-to-refresh, whose reload also goes through loadBaseUrl.
     */
    private void initWebView() {
        webView.initWebSetting();
        webView.loadBaseUrl(loadUrl);
        JsInterface jsInterface = new JsInterface(this, null);
        webView.addJavascriptInterface(jsInterface, "app");
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // The refresh header is released once progress passes 90, so at 91 the spinner
                // stops even though the page is not fully loaded.
                if (newProgress > 90) {
                    refreshComplete();
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // In fromShare mode the page title always wins. Otherwise it is used only when no
                // header title was passed, for example with the share-data overload of
                // startActivity, which sends no HEAD_TITLE.
                if (fromShare) {
                    textView.setText(title);
                } else {
                    if (StringUtils.isEmpty(H5ShareActivity.this.headTitle) && textView != null)
                        textView.setText(title);
                }

            }
        });
        webView.setWebViewClient(new JWebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (fromShare && textView != null) {
                    textView.setText(view.getTitle());
                }
                // After every page finish, the page's getShareInfo function is invoked. This
                // activity implements ShareInterface, whose setShareInfo replaces the share
                // fields.
                view.loadUrl("javaScript:getShareInfo()");
            }
        });

        initPtfView();

    }


    private void initPtfView() {
        RotateLoadingHead head = new RotateLoadingHead(this);
        ptrFrameLayout.setHeaderView(head);
        ptrFrameLayout.addPtrUIHandler(head);
        ptrFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // The web view is checked instead of the content argument, so a pull starts only
                // when the page is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, webView, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Outside fromShare mode a pull reloads the original loadUrl, not the current
                // page. In fromShare mode the refresh is ended at once without loading.
                if (!fromShare) {

                    webView.loadBaseUrl(loadUrl);
                } else {
                    ptrFrameLayout.refreshComplete();
                }
            }
        });

    }

    /**
     * The null checks make repeated calls create each SDK client only once. The WeChat client is
     * registered under the build's app id before any share uses it.
     */
    private void shareInit() {
        if (tencent == null) {
            tencent = Tencent.createInstance("YOUR_QQ_APP_ID", getApplicationContext());
        }
        if (iwxapi == null) {
            iwxapi = WXAPIFactory.createWXAPI(this, BuildConfig.WE_CHAT_APP_ID);
            iwxapi.registerApp(BuildConfig.WE_CHAT_APP_ID);
        }
    }

    /**
     * Missing extras leave the string fields null and the booleans false. For example, the
     * share-data overload sends no HEAD_TITLE, so the header starts empty and the share icon is
     * hidden.
     */
    private void init() {
        Intent i = getIntent();
        loadUrl = i.getStringExtra(SOURCE_URL);
        path = i.getStringExtra(SHARE_URL);
        imgUrl = i.getStringExtra(SHARE_IMG);
        title = i.getStringExtra(SHARE_TITLE);
        description = i.getStringExtra(SHARE_DESC);
        headTitle = i.getStringExtra(HEAD_TITLE);
        showIcon = i.getBooleanExtra(SHOW_SHARE_ICON, false);
        fromShare = i.getBooleanExtra("fromShare", false);
        textView.setText(headTitle);


        if (showIcon) {
            imageView.setVisibility(View.VISIBLE);
        } else {
            imageView.setVisibility(View.GONE);
        }


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result is first handed to the QQ SDK with mIUiListener. The second call runs only
        // when both codes are 0.
        Tencent.onActivityResultData(requestCode, resultCode, data, mIUiListener);
        if (requestCode == 0 && resultCode == 0) {
            Tencent.handleResultData(data, mIUiListener);
        }
    }

    @Override
    public void setShareInfo(String path, String imgUrl, String title, String description) {
        this.path = path;
        this.imgUrl = imgUrl;
        this.title = title;
        this.description = description;
    }

    @Override
    public void openSharePanel() {
        // The panel is shown on the UI thread, so callers on other threads can call this.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                sbv.displayPanel();
            }
        });

    }

    public static void startActivity(Activity activity, String sourceUrl, String headTitle) {
        Intent i = new Intent(activity, H5ShareActivity.class);
        i.putExtra(SOURCE_URL, sourceUrl);
        i.putExtra(HEAD_TITLE, headTitle);
        i.putExtra(SHOW_SHARE_ICON, false);
        activity.startActivity(i);
    }

    public static void startActivity(Activity activity, String sourceUrl, String headTitle, boolean showShareIcon) {
        Intent i = new Intent(activity, H5ShareActivity.class);
        i.putExtra(SOURCE_URL, sourceUrl);
        i.putExtra(HEAD_TITLE, headTitle);
        i.putExtra(SHOW_SHARE_ICON, showShareIcon);
        activity.startActivity(i);
    }

    /**
     * The from argument is not read. This overload always puts fromShare as true.
     */
    public static void startActivity(Activity activity, String sourceUrl, String headTitle, boolean showShareIcon, boolean from) {
        Intent i = new Intent(activity, H5ShareActivity.class);
        i.putExtra(SOURCE_URL, sourceUrl);
        i.putExtra(HEAD_TITLE, headTitle);
        i.putExtra(SHOW_SHARE_ICON, showShareIcon);
        i.putExtra("fromShare", true);
        activity.startActivity(i);
    }

    /**
     * The share path is also used as the page to load. No header title or icon flag is sent, so
     * the header shows the page title and the icon stays hidden.
     */
    public static void startActivity(Activity activity, String sharePath, String imgUrl, String title, String description) {
        Intent i = new Intent(activity, H5ShareActivity.class);
        i.putExtra(SOURCE_URL, sharePath);
        i.putExtra(SHARE_URL, sharePath);
        i.putExtra(SHARE_IMG, imgUrl);
        i.putExtra(SHARE_TITLE, title);
        i.putExtra(SHARE_DESC, description);
        activity.startActivity(i);
    }

    private void refreshComplete() {

        // The isRefreshing check makes this a no-op during ordinary progress updates when the user
        // did not pull.
        if (ptrFrameLayout != null && ptrFrameLayout.isRefreshing()) {
            ptrFrameLayout.refreshComplete();
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering balances the register call in initBroadcastReceiver. The SDK fields are
        // nulled after release so they are not used again.
        EventBus.getDefault().unregister(this);
        if (iwxapi != null) {
            iwxapi.unregisterApp();
            iwxapi.detach();
            iwxapi = null;
        }
        if (tencent != null) {
            tencent.releaseResource();
            tencent = null;
        }
        super.onDestroy();
    }

    @OnClick({R.id.title_back,
            R.id.share_icon, R.id.share_weChat_friends, R.id.share_moment, R.id.share_qq, R.id.share_qZone,
            R.id.copy_link, R.id.share_weChat_friends_wx, R.id.share_moment_wx, R.id.copy_link_wx,
            R.id.share_qq_qq, R.id.share_qZone_qq, R.id.copy_link_qq, R.id.copy_link_fz

    })
    public void onClick(View view) {
        // The generic buttons check at click time that the client is installed. The _wx and _qq
        // variants skip that check because initShow makes their rows visible only when that client
        // is installed.
        switch (view.getId()) {
            case R.id.title_back:
                // Outside fromShare mode the back button always closes the activity with
                // RESULT_OK, even if the web view has history.
                if (webView.canGoBack() && fromShare) {
                    webView.goBack();
                } else {
                    setResult(RESULT_OK);
                    finish();
                }
                break;
            case R.id.share_icon:
                openSharePanel();
                break;
            case R.id.copy_link:
                ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // The copy-link buttons all copy the current path field, which may already have
                // been replaced through setShareInfo since launch.
                ClipData clip = ClipData.newPlainText(null, path);
                clipboard.setPrimaryClip(clip);
                showToast("复制链接成功，你可以去粘贴分享了！");
                break;
            case R.id.copy_link_qq:
                ClipboardManager clipboard2 = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip2 = ClipData.newPlainText(null, path);
                clipboard2.setPrimaryClip(clip2);
                showToast("复制链接成功，你可以去粘贴分享了！");
                break;
            case R.id.copy_link_fz:
                ClipboardManager ClipboardManagerfz = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clipfz = ClipData.newPlainText(null, path);
                ClipboardManagerfz.setPrimaryClip(clipfz);
                showToast("复制链接成功，你可以去粘贴分享了！");
                break;
            case R.id.copy_link_wx:
                ClipboardManager clipboard3 = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip3 = ClipData.newPlainText(null, path);
                clipboard3.setPrimaryClip(clip3);
                showToast("复制链接成功，你可以去粘贴分享了！");
                break;
            case R.id.share_weChat_friends:
                if (!App.isWeixinAvilible(getApplicationContext())) {
                    showToast("未安装应用");
                } else shareWeChat(false);
                break;
            case R.id.share_moment:
                if (!App.isWeixinAvilible(getApplicationContext())) {
                    showToast("未安装应用");
                } else shareWeChat(true);
                break;
            case R.id.share_weChat_friends_wx:
                shareWeChat(false);
                break;
            case R.id.share_moment_wx:
                shareWeChat(true);
                break;
            case R.id.share_qq:
                if (!App.isQQClientAvailable(getApplicationContext())) {
                    showToast("未安装应用");
                } else share2QQ(path, imgUrl, title, description);
                break;
            case R.id.share_qq_qq:
                share2QQ(path, imgUrl, title, description);
                break;
            case R.id.share_qZone:
                if (!App.isQQClientAvailable(getApplicationContext())) {
                    showToast("未安装应用");
                } else shareToQZone();
                break;
            case R.id.share_qZone_qq:
                shareToQZone();
                break;
        }
    }

    @Override
    public void share2QQ(String path, String imgUrl, String title, String description) {
        Bundle params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("title", title);
        params.putString("summary", description);
        params.putString("targetUrl", path);
        params.putString("imageUrl", imgUrl);
        params.putString("appName", "");
        params.putString("cflag", "");
        tencent.shareToQQ(this, params, mIUiListener);
    }


    /**
     * Unlike share2QQ, the Qzone request takes its image as a one-element list built from the
     * imgUrl field.
     */
    private void shareToQZone() {
        Bundle params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("title", title);
        params.putString("summary", description);
        params.putString("targetUrl", path);
        ArrayList<String> imgUrlList = new ArrayList<>();
        imgUrlList.add(imgUrl);
        params.putStringArrayList("imageUrl", imgUrlList);
        tencent.shareToQzone(this, params, mIUiListener);
    }


    @Override
    public void shareWeChat(final boolean is2Moment) {
        // This checks for WeChat by package and share activity, separately from the
        // App.isWeixinAvilible check in onClick, so either check can stop the share with a toast.
        boolean isInstall = AppUtils.isInstalled(this, "com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI");
        if (!isInstall) {
            showToast("未安装客户端");
        } else {
            loadShareBitmap(is2Moment);
        }

    }


    /**
     * Nothing is sent until the share image has loaded, because the WeChat share here takes a
     * Bitmap. An empty or null imgUrl stops with a toast. The loading dialog is closed in both the
     * success and failure callbacks.
     */
    private void loadShareBitmap(final boolean is2Moment) {
        if (TextUtils.isEmpty(imgUrl)) {
            showToast("分享图片地址未获取");
        } else {
            showLoading("加载图片.....");
            ImgManagerUtil.getInstance().loadImgBitMap(this, imgUrl, 100, new ImgManagerUtil.LoadBitmapListener() {
                @Override
                public void onLoadedBitMap(Bitmap bitmap) {
                    closeLoading();
                    shareTag = ShareUtils.shareUrl2Wx(iwxapi, path, bitmap, title, description, is2Moment);

                }

                @Override
                public void onLoadFailed() {
                    showToast("分享图片加载失败");
                    closeLoading();
                }

                @Override
                public void onLoadingComplete() {

                }
            });
        }
    }


    private void initBroadcastReceiver() {
        EventBus.getDefault().register(this);
    }

    /**
     * Receives WeChat share outcomes posted to EventBus with this tag. Only the two success values
     * hide the panel, and unknown strings are ignored.
     */
    @Subscriber(tag = "share_result")
    private void shareResult(String result) {
        LogUtil.d("H5ShareActivity.java");
        switch (result) {
            case "shareSuccess":
                showToast("成功分享到朋友圈");
                sbv.hide();
                break;
            case "shareFriends":
                showToast("成功发送给好友");
                sbv.hide();
                break;
            case "shareCancel":
                showToast("你取消了");
                break;
            case "shareFailure":
                showToast("分享失败了");
                break;
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While the web view has history the back key is always consumed, but it goes back a page
        // only in fromShare mode. Without history the key falls through to the default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            if (fromShare) {
                webView.goBack();
            }
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }


}

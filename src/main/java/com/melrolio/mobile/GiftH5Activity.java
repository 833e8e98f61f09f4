/*
 * Shows a gift preview web page for one order inside a pull-to-refresh container and turns the
 * page's requests into native sharing through QQ, Qzone, WeChat or the clipboard. onCreate must
 * read the intent before initPtfView and initWebView, since the refresh handler and the first load
 * both use htmlUrl built from the order id. setShareInfo stores the link, image, title and
 * description that every share action later reads, and openSharePanel toggles a bottom sheet built
 * on first use. Share outcomes come back through mIUiListener for QQ and through the share_result
 * EventBus tag, and successful ones toggle the sheet again.
 */
package com.melrolio.mobile;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melrolio.mobile.base.App;
import com.melrolio.mobile.base.BaseActivity;
import com.melrolio.mobile.base.implem.ShareInterface;
import com.melrolio.mobile.jsbridge.GiftBackJsBridge;
import com.melrolio.mobile.utils.ImgManagerUtil;
import com.melrolio.mobile.utils.ShareUtils;
import com.melrolio.mobile.widget.ptr.PtrDefaultHandler;
import com.melrolio.mobile.widget.ptr.PtrFrameLayout;
import com.melrolio.mobile.widget.ptr.PtrHandler;
import com.melrolio.mobile.widget.ptr.header.RotateLoadingHead;
import com.melrolio.mobile.widget.webView.YiPinWebView;
import com.jalvotro.winetas.AppUtils;
import com.jalvotro.winetas.BuildConfig;
import com.jalvotro.winetas.R;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.ArrayList;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * 赠送H5界面页面 参数(订单id、是否从订单详情来),不是从订单详情来的直接finish掉,
 * 从订单详情来的,赠送完毕跳转到赠送页面
 */

public class GiftH5Activity extends BaseActivity implements ShareInterface {

    @Bind(R.id.title_text)
    TextView titleText;
    @Bind(R.id.web_view)
    YiPinWebView webView;
    @Bind(R.id.ptr_frame_layout)
    PtrFrameLayout ptrFrameLayout;
    private String orderId; //订单id
    @Bind(R.id.view)
    View view;
    private BottomSheetDialog mBottomSheetDialog; // 分享的弹出窗口
    /**
     * Static so the static nested SharePanel can reach the activity for install checks, toasts and
     * Qzone sharing; each onCreate overwrites both with the newest instance.
     */
    private static Context context;
    private static GiftH5Activity giftH5Activity;
    private String imgUrl;
    private String description;
    private String title;
    private String path;
    private String shareTag = "";
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int what = msg.what;
        }
    };
    private String htmlUrl; // 要加载的路径

    private Tencent tencent; // qq分享
    private IWXAPI iwxapi; // 微信分享

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gift_h5);
        giftH5Activity = this;
        context = this;
        getIntentData();
        initPtfView();
        initWebView();
        shareInit();
        // Paired with unregister in onDestroy; registering lets shareResult receive share_result
        // posts.
        EventBus.getDefault().register(this);
    }

    /**
     * Chooses what the page's back request does: open GiftActivity and then close, or just close.
     */
    private boolean fromOrderDetail;//是不是从订单详情来的

    private void getIntentData() {
        orderId = getIntent().getStringExtra("orderId");
        fromOrderDetail = getIntent().getBooleanExtra("fromOrderDetail", false);
        // Relative path handed to loadBaseUrl; orderId 123 gives
        // /giving_preview.html?sub_order_id=123, and a missing extra makes the query read
        // sub_order_id=null through string concatenation.
        htmlUrl = "/giving_preview.html?sub_order_id=" + orderId;
    }

    /**
     * 初始化下拉刷新
     */
    private void initPtfView() {
        RotateLoadingHead head = new RotateLoadingHead(this);
        ptrFrameLayout.setHeaderView(head);
        ptrFrameLayout.addPtrUIHandler(head);
        ptrFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Passes webView instead of the content argument, so whether a pull may start is
                // judged on the web view itself.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, webView, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Reloads the same page; the spinner is stopped later by refreshComplete once load
                // progress passes 90.
                webView.loadBaseUrl(htmlUrl);
            }
        });
    }

    private void initWebView() {
        // Receives a gift order id through GiftBackJsBridge; when the screen was opened from order
        // detail it starts GiftActivity for the original order with that id, otherwise it only
        // closes this screen.
        GiftBackJsBridge.BackListener backListener = new GiftBackJsBridge.BackListener() {
            @Override
            public void back(String giftOrderId) {
                if (fromOrderDetail) {
                    handler.sendEmptyMessage(0);
                    GiftActivity.startActivity(GiftH5Activity.this, orderId, 100, true, giftOrderId);
                    // finish follows startActivity so that pressing back in GiftActivity does not
                    // return to this page.
                    finish();
                } else {
                    finish();
                }
            }
        };
        GiftBackJsBridge jsInterface = new GiftBackJsBridge(this, backListener);
        webView.initWebSetting();
        // Exposed to page script under the name app, so the page reaches GiftBackJsBridge's
        // exposed methods as window.app.
        webView.addJavascriptInterface(jsInterface, "app");

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Above 90 counts as loaded: 95 ends any pull refresh and closes the loading
                // dialog, while 90 or less keeps it going. The dialog is shown only when
                // ptrFrameLayout is not visible on screen, since isShown also checks the
                // ancestors.
                if (newProgress > 90) {
                    refreshComplete();
                    closeLoading();
                } else {
                    if (!ptrFrameLayout.isShown()) {
                        showLoading("");
                    }
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // The null check guards a title that arrives after titleText has been cleared.
                if (titleText != null) titleText.setText(title);
            }
        });
        // 加载 h5 的地址
        webView.loadBaseUrl(htmlUrl);
    }

    @OnClick(R.id.title_back)
    public void back(View view) {
        // Header back button, bound through the ViewBinder; unlike the page's back request it
        // never opens GiftActivity.
        finish();
    }

    /**
     * 刷新完成
     */
    private void refreshComplete() {
        // Progress callbacks also fire for ordinary loads, so the layout is told to finish only
        // while a pull refresh is running.
        if (ptrFrameLayout != null && ptrFrameLayout.isRefreshing()) {
            ptrFrameLayout.refreshComplete();
        }
    }


    /**
     * 启动 h5 赠送页面
     *
     * @param orderId  订单id
     */
    public static void startActivity(Activity activity, String orderId, boolean fromOrderDetail) {
        // The extra keys must match those read in getIntentData.
        Intent intent = new Intent(activity, GiftH5Activity.class);
        intent.putExtra("orderId", orderId);
        intent.putExtra("fromOrderDetail", fromOrderDetail);
        activity.startActivity(intent);
    }

    @Override
    protected void onPause() {
        if (fromOrderDetail) {
        }
        super.onPause();
    }


    /**
     * Built once by showShareSheetDialog; the callbacks read path, imgUrl, title and description
     * at click time, so values set by setShareInfo after creation still take effect.
     */
    private void createBottomSheetDialog() {
        mBottomSheetDialog = new BottomSheetDialog(this);
        View view = LayoutInflater.from(this).inflate(R.layout.include_share_layout1, null, false);
        SharePanel sharePanel = new SharePanel(view, new SharePanel.ShareCallBack() {
            @Override
            public void shareWeChateFriends() {
                GiftH5Activity.this.shareWeChat(false);
            }

            @Override
            public void shareMoment() {
                GiftH5Activity.this.shareWeChat(true);
            }

            @Override
            public void shareQQ() {
                GiftH5Activity.this.share2QQ(path, imgUrl, title, description);
            }

            @Override
            public void shareQzone() {
                shareToQZone(path, imgUrl, title, description);
            }

            @Override
            public void copyLink() {
                ClipboardManager clipboard = (ClipboardManager) GiftH5Activity.this.getSystemService(Context.CLIPBOARD_SERVICE);
                // The clip has no label; its text is the stored share link.
                ClipData clipData = ClipData.newPlainText(null, path);
                clipboard.setPrimaryClip(clipData);
                showToast("复制链接成功，你可以去粘贴分享了！");
            }
        });
        mBottomSheetDialog.setContentView(view);
        // Must follow setContentView, which puts the content inside the dialog's
        // design_bottom_sheet container that setBehaviorCallback looks up.
        setBehaviorCallback();
    }

    /**
     * 给分享弹出框加回调，滑动隐藏时关闭弹出框
     */
    private void setBehaviorCallback() {
        View view = mBottomSheetDialog.getDelegate().findViewById(R.id.design_bottom_sheet);
        final BottomSheetBehavior bottomSheetBehavior = BottomSheetBehavior.from(view);
        bottomSheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {

            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                // Swiping the sheet fully down dismisses the dialog and resets the state to
                // collapsed, so the next show opens it visible instead of hidden.
                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    mBottomSheetDialog.dismiss();
                    bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
            }
        });
    }

    /**
     * 点击某个分享
     */
    static class SharePanel {
        private ShareCallBack callBack;

        /**
         * Binding uses SharePanel's ViewBinder, which attaches onClick to all twelve ids in view.
         */
        SharePanel(View view, ShareCallBack callBack) {
            ButterKnife.bind(this, view);
            this.callBack = callBack;
        }

        @OnClick({
                R.id.share_weChat_friends,
                R.id.share_moment,
                R.id.share_qq,
                R.id.share_qZone,
                R.id.copy_link,
                R.id.share_weChat_friends_wx,
                R.id.share_moment_wx,
                R.id.copy_link_wx,
                R.id.share_qq_qq,
                R.id.share_qZone_qq,
                R.id.copy_link_qq,
                R.id.copy_link_fz
        })
        public void onClick(View view) {
            // Only the four general WeChat and QQ ids check for an installed client first, showing
            // a toast and skipping the share when it is missing. The copy ids and the _wx and _qq
            // variants call back directly. The static context and giftH5Activity are used because
            // this nested class has no outer instance.
            switch (view.getId()) {
                case R.id.share_weChat_friends:
                    if (!App.isWeixinAvilible(context.getApplicationContext())) {
                        giftH5Activity.showToast("未安装应用");
                        break;
                    }
                    callBack.shareWeChateFriends();
                    break;
                case R.id.share_moment:
                    if (!App.isWeixinAvilible(context.getApplicationContext())) {
                        giftH5Activity.showToast("未安装应用");
                        break;
                    }
                    callBack.shareMoment();
                    break;
                case R.id.share_qq:
                    if (!App.isQQClientAvailable(context.getApplicationContext())) {
                        giftH5Activity.showToast("未安装应用");
                        break;
                    }
                    callBack.shareQQ();
                    break;
                case R.id.share_qZone:
                    if (!App.isQQClientAvailable(context.getApplicationContext())) {
                        giftH5Activity.showToast("未安装应用");
                        break;
                    }
                    callBack.shareQzone();
                    break;
                case R.id.copy_link:
                    callBack.copyLink();
                    break;
                case R.id.share_weChat_friends_wx:
                    callBack.shareWeChateFriends();
                    break;
                case R.id.share_moment_wx:
                    callBack.shareMoment();
                    break;
                case R.id.copy_link_wx:
                    callBack.copyLink();
                    break;
                case R.id.share_qq_qq:
                    callBack.shareQQ();
                    break;
                case R.id.share_qZone_qq:
                    callBack.shareQzone();
                    break;
                case R.id.copy_link_qq:
                    callBack.copyLink();
                    break;
                case R.id.copy_link_fz:
                    callBack.copyLink();
                    break;
            }
        }

        /**
         * Implemented in createBottomSheetDialog, where each method forwards to the activity's
         * share code using the stored share fields.
         */
        interface ShareCallBack {
            void shareWeChateFriends();

            void shareMoment();

            void shareQQ();

            void shareQzone();

            void copyLink();
        }

    }

    /**
     * 显示或关闭分享的弹出框
     */
    private void showShareSheetDialog() {
        // Lazily builds the dialog, then toggles it: a call while it is showing closes it,
        // otherwise it opens it. Share results that call this therefore close an open sheet and
        // reopen a closed one.
        if (mBottomSheetDialog == null) {
            createBottomSheetDialog();
        }
        if (mBottomSheetDialog.isShowing()) {
            mBottomSheetDialog.dismiss();
        } else {
            mBottomSheetDialog.show();
        }
    }


    /**
     * 分享初始化
     */
    private void shareInit() {
        // qq分享
        tencent = Tencent.createInstance("YOUR_QQ_APP_ID", getApplicationContext());
        // 微信分享
        if (iwxapi == null) {
            // The null check keeps a later call from creating and registering a second WeChat API
            // object; the app id comes from the build config.
            iwxapi = WXAPIFactory.createWXAPI(getApplicationContext(), BuildConfig.WE_CHAT_APP_ID);
            iwxapi.registerApp(BuildConfig.WE_CHAT_APP_ID);
        }
    }

    @Override
    public void setShareInfo(String path, String imgUrl, String title, String description) {
        // Only stores the values; nothing is shared until a panel button fires a callback that
        // reads them.
        this.path = path;
        this.imgUrl = imgUrl;
        this.title = title;
        this.description = description;

    }

    /**
     * 分享到 qq 好友
     */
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
        // Results reach mIUiListener, with onActivityResult passing the result data on to the SDK.
        tencent.shareToQQ(this, params, mIUiListener);
    }

    /**
     * 分享到 QZone
     *
     * @param portraitUrl
     * @param title
     * @param description
     */
    private void shareToQZone(String url, String portraitUrl, String title, String description) {
        Bundle params = new Bundle();
        params.putInt("req_type", 1);
        //分享的主题
        params.putString("title", title);
        //分享的消息摘要
        params.putString("summary", description);
        //这条分享消息被好友点击后的跳转URL。
        params.putString("targetUrl", url);
        // Qzone takes its images as a list, so the single image URL is wrapped in a one-element
        // list under imageUrl.
        ArrayList<String> imgUrls = new ArrayList<>();
        imgUrls.add(portraitUrl);
        params.putStringArrayList("imageUrl", imgUrls);
        // Uses the static giftH5Activity as the launching activity rather than this.
        tencent.shareToQzone(giftH5Activity, params, mIUiListener);
    }


    @Override
    public void shareWeChat(boolean is2Moment) {
        // Checks for a specific WeChat share activity, separate from the App.isWeixinAvilible
        // check done in SharePanel. is2Moment is true for Moments and false for a friend chat, per
        // the callbacks.
        boolean installed = AppUtils.isInstalled(this, "com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI");
        if (!installed) {
            //没安装微信的情况
            showToast("未安装客户端");
        } else {
            share2WeChat(is2Moment, imgUrl, iwxapi, path, title, description);
        }
    }

    /**
     * 分享给微信的方法
     *
     * @param iwxapi      微信的 api
     * @param path        要分享的连接
     * @param title       分享的 标题
     * @param description 分享内容的描述
     */
    public void share2WeChat(final boolean is2Moment, final String imgUrl, final IWXAPI iwxapi, final String path, final String title, final String description) {
        // TextUtils.isEmpty treats null and an empty string alike, so a share without an image URL
        // stops here before any loading dialog opens.
        if (TextUtils.isEmpty(imgUrl)) {
            showToast("分享图片地址未获取");
            return;
        }
        showLoading("加载图片.....");
        // The loading dialog shown above is closed in both the loaded and failed callbacks; only a
        // loaded bitmap is passed on for the WeChat link share.
        ImgManagerUtil.getInstance().loadImgBitMap(giftH5Activity, imgUrl, 100, new ImgManagerUtil.LoadBitmapListener() {
            @Override
            public void onLoadedBitMap(Bitmap resource) {
                closeLoading();
                ShareUtils.shareUrl2Wx(iwxapi, path, resource, title, description, is2Moment);
            }

            @Override
            public void onLoadingComplete() {

            }

            @Override
            public void onLoadFailed() {
                showToast("分享图片加载失败");
                closeLoading();
            }
        });
    }

    @Subscriber(tag = "share_result")
    private void shareResult(String result) {
        // Receives strings posted under the share_result tag. The two success cases toast and
        // toggle the share sheet, cancel and failure only toast, and any other string is ignored.
        switch (result) {
            case "shareSuccess":
                showToast("成功分享到朋友圈");
                showShareSheetDialog();
                break;
            case "shareFriends":
                showToast("成功发送给好友");
                showShareSheetDialog();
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
    public void openSharePanel() {
        // Posted to the UI thread, so callers on other threads can open or close the sheet.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showShareSheetDialog();
            }
        });
    }

    /**
     * Handles QQ and Qzone results: success and error toggle the share sheet, while cancel only
     * shows a toast.
     */
    private IUiListener mIUiListener = new IUiListener() {
        @Override
        public void onComplete(Object o) {
            showToast("qq 分享成功");
            showShareSheetDialog();
        }

        @Override
        public void onError(UiError uiError) {
            showToast("分享失败");
            showShareSheetDialog();
        }

        @Override
        public void onCancel() {
            showToast("取消了分享");
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 回调监听
        Tencent.onActivityResultData(requestCode, resultCode, data, mIUiListener);
        // Every result goes through onActivityResultData above; only requestCode 0 with resultCode
        // 0 also passes the data to handleResultData.
        if (requestCode == 0) {
            if (resultCode == 0) {
                Tencent.handleResultData(data, mIUiListener);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register in onCreate so shareResult stops receiving posts after the activity
        // is gone.
        EventBus.getDefault().unregister(this);

    }
}

package com.melrolio.mobile.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melrolio.mobile.GoodsListActivity;
import com.melrolio.mobile.LoginActivity;
import com.melrolio.mobile.MessageActivity;
import com.melrolio.mobile.SearchActivity;
import com.melrolio.mobile.ZxingActivity;
import com.melrolio.mobile.base.BaseActivity;
import com.melrolio.mobile.base.BaseFragment;
import com.melrolio.mobile.base.rxjava.ApiCallback;
import com.melrolio.mobile.base.rxjava.SubscriberCallBack;
import com.melrolio.mobile.network.modle.Response;
import com.melrolio.mobile.utils.PhoneInfoUtil;
import com.melrolio.mobile.widget.JWebViewClient;
import com.melrolio.mobile.widget.ptr.PtrDefaultHandler;
import com.melrolio.mobile.widget.ptr.PtrFrameLayout;
import com.melrolio.mobile.widget.ptr.PtrHandler;
import com.melrolio.mobile.widget.ptr.header.RotateLoadingHead;
import com.melrolio.mobile.widget.webView.YiPinWebView;
import com.jalvotro.winetas.JsInterface;
import com.jalvotro.winetas.R;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.Map;
import java.util.TimerTask;

import rx.Observable;

/**
 * Home screen: a web page inside a pull-to-refresh frame, plus search, scan and message entry
 * points.
 */
public class HomeFragment extends BaseFragment {
    @Bind(R.id.homeWebView)
    YiPinWebView webView;
    @Bind(R.id.ptr_frame_layout)
    PtrFrameLayout ptrFrameLayout;
    @Bind(R.id.v_message)
    View v_Message;

    /**
     * Looked up by hand in onCreateView rather than bound, and never unbound, so it can outlive
     * onDestroyView.
     */
    AutoLinearLayout llSearch;

    private final int SEARCH_ACTIVITY = 1;
    private final int LOGIN_ACTIVITY = 2;
    /**
     * Relative page path resolved by loadBaseUrl; it is used both on first load and on every pull
     * to refresh.
     */
    private final String path = "/mobile/index.html";
    private TimerTask timerTask;
    /**
     * Message 0 shows the search bar. The handler is tied to the thread that creates the fragment.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    llSearch.setVisibility(View.VISIBLE);
                    break;
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        llSearch = (AutoLinearLayout) view.findViewById(R.id.ll_search);
        return view;
    }

    /**
     * Last unread count fetched from the server; it starts at 0 until a response arrives.
     */
    public int messageCount = 0;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initWebView();

        initPtfView();

    }

    /**
     * Device info is gathered off the main thread, then the login log is posted from
     * onPostExecute. Nothing in this class calls this method.
     */
    private void initLoginInfo() {
        new AsyncTask<Void, Void, Void>() {
            Map<String, String> map;

            @Override
            protected Void doInBackground(Void... params) {
                map = PhoneInfoUtil.getInfo(getContext());
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                // The log is skipped entirely when no info map is available.
                if (map != null) {
                    String device_name = map.get("device_name");
                    String device_code = map.get("device_code");
                    String login_location = map.get("login_location");
                    String version = map.get("version");
                    setLoginInfo("App", device_name, device_code, login_location, version);
                }
            }
        }.execute();
    }


    @Override
    public void onStart() {
        super.onStart();
    }


    private void initWebView() {
        // The interface is exposed to page script under the name "app".
        JsInterface jsInterface = new JsInterface(mActivity, null);
        webView.initWebSetting();
        webView.addJavascriptInterface(jsInterface, "app");
        webView.setWebChromeClient(new WebChromeClient() {
                                       @Override
                                       public void onProgressChanged(WebView view, int newProgress) {
                                           super.onProgressChanged(view, newProgress);
                                           // Above 90% progress counts as loaded, which ends the
                                           // refresh spinner before the page fully finishes.
                                           if (newProgress > 90) {
                                               refreshComplete();
                                           }
                                       }
                                   }
        );
        webView.setWebViewClient(new JWebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

        });
        webView.loadBaseUrl(path);
    }

    /**
     * The null check covers progress callbacks that arrive after unbind.
     */
    private void refreshComplete() {
        if (ptrFrameLayout != null && ptrFrameLayout.isRefreshing())
            ptrFrameLayout.refreshComplete();
    }

    private void initPtfView() {
        RotateLoadingHead head = new RotateLoadingHead(mActivity);
        ptrFrameLayout.setHeaderView(head);
        ptrFrameLayout.addPtrUIHandler(head);
        // Horizontal drags, such as page carousels, do not start a refresh.
        ptrFrameLayout.disableWhenHorizontalMove(true);
        ptrFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // The web view is checked instead of the content argument, so a pull only
                // refreshes when the page is scrolled to the top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, webView, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                webView.loadBaseUrl(path);
            }

        });
    }

    @OnClick({R.id.ll_search, R.id.ll_scan, R.id.ll_message})
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.ll_search:
                intent = new Intent(getActivity(), SearchActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_scan:
                intent = new Intent(getActivity(), ZxingActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_message:
                // If getUserInfo fails, the exception is treated as not logged in and the user is
                // sent to login.
                try {
                    if (BaseActivity.getUserInfo().isLogin()) {
                        intent = new Intent(getActivity(), MessageActivity.class);
                        startActivity(intent);
                    } else LoginActivity.start2LoginForResult(this, mActivity, LOGIN_ACTIVITY);
                } catch (Exception e) {
                    LoginActivity.start2LoginForResult(this, mActivity, LOGIN_ACTIVITY);
                }
                break;
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // SEARCH_ACTIVITY is never used as a request code in this class; search is started without
        // a result.
        if (requestCode == SEARCH_ACTIVITY) {
            if (resultCode == Activity.RESULT_OK) {                                         //点击了搜索键
                String keyword = data.getStringExtra("keyword");
                Intent intent = new Intent(getActivity(), GoodsListActivity.class);
                intent.putExtra("keyword", keyword);
                intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                startActivity(intent);
            }
        } else {
            try {
                // After a successful login, the message screen opens only if the user now reads as
                // logged in. Exceptions are swallowed.
                if (requestCode == LOGIN_ACTIVITY && resultCode == Activity.RESULT_OK && BaseActivity.getUserInfo().isLogin()) {
                    Intent intent = new Intent(getActivity(), MessageActivity.class);
                    startActivity(intent);
                }
            } catch (Exception e) {

            }
        }
    }


    public void setMessage(int count) {
        v_Message.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * The request is asynchronous, so the returned value is the previous count, not the fresh one.
     */
    private int getLastMessage() {
        Observable<Response> o = apiStores.getLastesMsg1();
        ApiCallback<Response> rcb = new ApiCallback<Response>() {
            @Override
            public void onSuccess(Response model) {
                if (model.getResult() == 1) {
                    // The count is parsed as a double and then truncated. For example, a value of
                    // "3.0" becomes 3.
                    double count = Double.parseDouble(((Map) model.getData()).get("notReadCount").toString());
                    messageCount = (int) count;
                    setMessage(messageCount);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void unLogin() {

            }
        };
        addSubscription(o, new SubscriberCallBack<Response>(rcb));
        return messageCount;
    }

    private void setLoginInfo(String client_source, String device_name, String device_code, String login_location, String version) {
        Observable<Response> o = apiStores.addMemberloginLog(client_source, device_name, device_code, login_location, version);
        ApiCallback<Response> rcb = new ApiCallback<Response>() {
            @Override
            public void onSuccess(Response model) {
                if (model.getResult() == 1) {
                }
            }

            @Override
            public void onFailure(int code, String msg) {

            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void unLogin() {

            }
        };
        addSubscription(o, new SubscriberCallBack<Response>(rcb));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the unread badge every time the fragment resumes.
        getLastMessage();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

}

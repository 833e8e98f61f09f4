/*
 * Exposes methods that a WebView page's JavaScript can call to open the host activity's share
 * panel and to pass an edit-state flag back to native code. Share calls go through the activity's
 * ShareInterface, and edit-state calls go to the BackListener given at construction.
 */
package com.melrolio.mobile.jsbridge;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.webkit.JavascriptInterface;

import com.melrolio.mobile.GiftActivity;
import com.melrolio.mobile.base.implem.ShareInterface;

@SuppressLint("JavascriptInterface")

public class GiftBackJsBridge {
    private Activity activity = null;
    /**
     * May be null, in which case backEdit does nothing.
     */
    BackListener backListener;

    public GiftBackJsBridge( Activity act, BackListener backListener) {
        activity = act;
        this.backListener = backListener;
    }

    @JavascriptInterface
    public void openShareGiving(String share_title_desc, String share_content_title, String share_content_thum_pic, String share_url) {


        // This branch passes the share fields to setShareInfo in reverse order: url, thumbnail,
        // content title, then description.
        if(activity instanceof ShareInterface){
            ((ShareInterface)activity).setShareInfo(share_url, share_content_thum_pic, share_content_title, share_title_desc);
            ((ShareInterface)activity).openSharePanel();
        }

        else if (activity instanceof GiftActivity) {
            ((ShareInterface)activity).setShareInfo(share_title_desc,share_content_title, share_content_thum_pic, share_url);
            ((ShareInterface)activity).openSharePanel();
        }

    }

    /**
     * Passes the page's string unchanged; any parsing of it is left to the listener.
     */
    @JavascriptInterface
    public void backEdit(String isEditEnable){
        if(backListener!=null){
            backListener.back(isEditEnable);
        }
    }


    /**
     * Callback supplied by the host to receive the edit-enable flag string from the page.
     */
    public interface BackListener{
        void back(String isEditEnable);
    }
}

/*
 * Extends the shared JsInterface so a goods page's JavaScript can open the spec bottom sheet and
 * change a goods item's favorite state on the hosting GoodsActivity.
 */
package com.melrolio.mobile.jsbridge;

import android.annotation.SuppressLint;
import android.webkit.JavascriptInterface;

import com.melrolio.mobile.GoodsActivity;
import com.jalvotro.winetas.JsInterface;

@SuppressLint("JavascriptInterface")
public class GoodsInfoJsBridge extends JsInterface {


    public GoodsInfoJsBridge(GoodsActivity act, JsListener listener) {
        super(act, listener);

    }

    @JavascriptInterface
    public void openSpecPanel(){
        GoodsActivity goodsView=((GoodsActivity)getActivity());
        goodsView. bottomSheetControl();
    }

    /**
     * Takes the selection flag and goods id as sent from the page and forwards both unchanged.
     */
    @JavascriptInterface
    public void addFavorit(final int selected, final int goods_id){
        if(getActivity()instanceof GoodsActivity){
            final GoodsActivity activity= (GoodsActivity) getActivity();
            // JavascriptInterface calls arrive on a WebView background thread, so the collection
            // change is posted to the UI thread; the final parameters let the Runnable capture
            // them.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    activity.addCollection(selected, goods_id);
                }
            });
        }
    }
}

/*
 * Sends a web link to WeChat as a message with a title, description and thumbnail, either to the
 * moments timeline or to a chat. The thumbnail is shrunk until its bytes fit a size cap. A
 * transaction id tagged with the target is attached to the request and returned.
 */
package com.melrolio.mobile.utils;

import android.graphics.Bitmap;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;

/**
 * <p>Description: 分享工具类</p>
 */
public final class ShareUtils {

    /**
     * QQ与微信的包名
     */
    public static final String qqPackageName = "com.tencent.mobileqq";
    public static final String weChatPackageName  = "com.tencent.mm";
    public static final String weChatMoment  = "com.tencent.mm.ui.tools.ShareToTimeLineUI";//分享到朋友圈
    public static final String weChatFriends  = "com.tencent.mm.ui.tools.ShareImgUI";//分享到微信好友

    /**
     * These tags prefix the transaction id, so the id shows which destination the share went to.
     */
    public static final String WX_SHARE_MOMENT_TAG="wxTimeLine";
    public static final String WX_SHARE_FRIENDS_TAG="wxSession";



    /**
     * 构建分享url到微信
     *
     * @param shareUrlObj 分享链接的对象
     * @param url 分享的url
     * @param title 分享的标题
     * @param description 分享描述
     * @param shareToTimeline 是否分享到朋友圈  true如果是分享到朋友圈
     * @return 返回事务id作为标记
     */
    public static String shareUrl2Wx(IWXAPI shareUrlObj, String url, Bitmap thumb, String title, String description, boolean shareToTimeline) {
        WXWebpageObject webpage = new WXWebpageObject();

        webpage.webpageUrl = url;
        WXMediaMessage msg = new WXMediaMessage(webpage);

        msg.title = title;
        msg.description = description;
        // Starting quality for imageZoom; it drops by one on each retry.
        int quality=35;

        // The first try encodes thumb unscaled; the loop starts zooming only if that exceeds the
        // cap.
        byte[] smallPic=FileUtil.bmpToByteArray(thumb, false);

        // Each pass zooms the original thumb, not the previous result, at the current quality,
        // until the bytes are at most 31000. Example: a 50000-byte first encoding retries at 35,
        // then 34, and so on.
        while(smallPic.length>31000){
            smallPic=FileUtil.bmpToByteArray(FileUtil.imageZoom(thumb,quality),false);

            quality--;
        }

        msg.thumbData = smallPic;

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        String shareTag = shareToTimeline?WX_SHARE_MOMENT_TAG:WX_SHARE_FRIENDS_TAG;
        // Example: a timeline share gets "wxTimeLine" followed by the current milliseconds.
        req.transaction = buildTransaction(shareTag);
        req.message = msg;
        req.scene = shareToTimeline ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        shareUrlObj.sendReq(req);
        // The id sent with the request is returned so the caller can keep it.
        return req.transaction;
    }


    /**
     * A null type yields the milliseconds alone.
     */
    private static String buildTransaction(final String type) {
        return (type == null) ?String.valueOf(System.currentTimeMillis()) : (type + System.currentTimeMillis());
    }
}

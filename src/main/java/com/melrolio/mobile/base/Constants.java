/*
 * Holds app-wide constants: the site base URL, names used for the JavaScript bridge and share
 * results, and login type codes. It also holds storage and preference names, image file names,
 * cancellation reasons and third-party app ids. Several values are built from others when the
 * class loads, and the WeChat ids are read from BuildConfig.
 */
package com.melrolio.mobile.base;

import android.content.Context;
import com.jalvotro.winetas.BuildConfig;

import java.io.File;

/**
 * 基础常量
 * */

public class Constants {
    public static final String BASE_URL = "http://m.mall.example";
    public static final String JS_BRIDGE = "app";
    public static final String SHARE_CANCEL = "shareCancel";
    public static final String SHARE_FAILURE = "shareFailure";
    public static final String SHARE_FRIENDS_SUCCESS = "shareFriends";
    public static final String SHARE_MOMENT_SUCCESS = "shareSuccess";
    /**
     * A javascript: URL that calls the page's getShareInfo() function.
     */
    public static final String GET_SHARE_INFO = "javaScript:getShareInfo()";
    /**
     * Login type codes: none, account, QQ and WeChat, numbered 0 to 3.
     */
    public static final int LOGIN_TYPE_NONE = 0;
    public static final int LOGIN_TYPE_ACCOUNT = 1;
    public static final int LOGIN_TYPE_QQ = 2;
    public static final int LOGIN_TYPE_WEHCAT = 3;
    public static final int NO_LOAGIN_TAG = 1028;

    public static final String SP_NAME = "okYiPin";
    public static final String APP_STORAGE = "OKYiPin";


    public static final String APK_NAME = "OKYiPin.apk";
    public static final String SHARE_TAG = "shareTag";
    public static final String CART_SP = "cartItem";
    public static final String NOTICE_CARTFRAGMENT_REFRESH = "refreshCarList";
    /**
     * Six order-cancellation reasons; the last is a catch-all for other causes.
     */
    public static final String[] REASON_TXT = new String[]{"订单不能按预计时间送达", "商品买错（颜色、尺寸、数量等", "配送信息有误",
            "忘记使用优惠券", "不想买了", "其他原因"};

    public static final String SALES_RETURN_IMG_FILE = "goodsImg.jpg";
    public static final String SEAL_RETURN_AGREE = "/member/return_agree.html";
    /**
     * File.separator is "/" on Android, so these become "/OKYiPin", "/headTemp.jpg" and
     * "/head.jpg".
     */
    public static final String STORAGE_FILE = File.separator + APP_STORAGE; //sd下存储上级目录
    public static final String HEAD_TMP_URL = File.separator + "headTemp.jpg"; //头像图片临时存储
    public static final String HEAD_IMG_URL = File.separator + "head.jpg"; //头像图片存储文件名

    public static final String INVITE_HTML = "invitation.html?activityIdt=11111&activityIdb=11112";

    public static final String QQ_APP_ID = "YOUR_QQ_APP_ID";
    public static final String WE_CHAT_APP_ID = BuildConfig.WE_CHAT_APP_ID;
    public static final String WE_CHAT_PARTNER_ID = BuildConfig.WE_CHAT_PARTNER_ID;

    /**
     * MODE_PRIVATE keeps the preferences file readable only by this app.
     */
    public static final int PREFERENCES_MODE = Context.MODE_PRIVATE;
    public static final String PREFERENCES_NAME = "okyiping_user";
}

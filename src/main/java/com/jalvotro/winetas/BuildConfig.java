package com.jalvotro.winetas;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.jalvotro.winetas";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "";
    public static final int VERSION_CODE = 1;
    public static final String VERSION_NAME = "3.0.0";
    public static final String QQ_APP_ID = "YOUR_QQ_APP_ID";
    public static final String WE_CHAT_PARTNER_ID = "YOUR_WE_CHAT_PARTNER_ID";
    public static final String BASE_URL = System.getProperty("shop.base.url", "http://m.shop.example");
    public static final String WE_CHAT_APP_ID = "YOUR_WE_CHAT_APP_ID";
}

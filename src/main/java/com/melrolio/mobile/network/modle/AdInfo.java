package com.melrolio.mobile.network.modle;

/**
 * Splash screen ad: the image to show, where a tap leads and whether the ad is switched off.
 */
public class AdInfo {
    /**
     * Stays false unless filled, so a missing flag leaves the ad on.
     */
    private boolean adDisable;
    private String url;//点击跳转地址
    private String aname;//广告标题
    private String atturl;//广告图片地址

    public boolean isAdDisable() {
        return adDisable;
    }

    public String getUrl() {
        return url;
    }

    public String getAname() {
        return aname;
    }

    public String getAtturl() {
        return atturl;
    }
}

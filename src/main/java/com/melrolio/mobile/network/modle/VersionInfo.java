package com.melrolio.mobile.network.modle;

/**
 * Latest app version reported by the version check: download url, name, notes and whether the
 * update is forced.
 */
public class VersionInfo {
    private String url;//下载地址
    private String name;//版本名
    private String message;//更新说明
    private boolean forceUpdate;//是否强制更新

    public String getUrl() {
        return url;
    }

    public String getName() {
        return name;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Named getForceUpdate, not isForceUpdate. It stays false unless filled, so a missing flag
     * never forces the update.
     */
    public boolean getForceUpdate() {
        return forceUpdate;
    }
}

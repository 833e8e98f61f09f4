package com.melrolio.mobile.model;

/**
 * The reply of Baidu's reverse geocoding call; only the formatted address is read.
 */
public class BaiduAddressData {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private String formatted_address;

        public String getFormatted_address() {
            return formatted_address;
        }
    }
}

package com.melrolio.mobile.model;

/**
 * Goods picture gallery; the server sends a list of DataBean.
 */
public class ImageGallery {

    public static class DataBean {
        private String big;//大图地址

        public String getBig() {
            return big;
        }
    }
}

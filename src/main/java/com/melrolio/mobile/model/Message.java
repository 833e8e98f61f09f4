/*
 * Holds one page of system messages: the total page count and this page's messages. Each message
 * has a type code, a related number, a title, content and a creation time kept as text. The class
 * does not check the mtype value.
 */
package com.melrolio.mobile.model;

import java.util.List;

/**
 * One page of system messages.
 */
public class Message {
    private int totalPageCount;
    private List<ResultBean> result;

    public int getTotalPageCount() {
        return totalPageCount;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean {
        private int mtype;//3 物流 4、7 售后 5 订单取消
        private String obj_sn;//相关单号
        private String title;
        private String content;
        private String create_time;

        public int getMtype() {
            return mtype;
        }

        public String getObj_sn() {
            return obj_sn;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getCreate_time() {
            return create_time;
        }
    }
}

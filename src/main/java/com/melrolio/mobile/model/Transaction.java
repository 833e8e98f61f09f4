/*
 * One page of wallet log entries with the total page count. Each ResultBean keeps its fields as
 * strings, so amount and time must be parsed before arithmetic or sorting.
 */
package com.melrolio.mobile.model;

import java.util.List;

/**
 * One page of the wallet's transaction log.
 */
public class Transaction {
    private int totalPageCount;
    private List<ResultBean> result;

    public int getTotalPageCount() {
        return totalPageCount;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    /**
     * One log entry; identity is "1" income, "2" expense, "3" refund.
     */
    public static class ResultBean {
        /**
         * Kept as a String, so a check against the codes above compares text, for example
         * "2".equals(identity).
         */
        private String identity;
        private String price;
        private String createtime;
        private String type;

        public String getIdentity() {
            return identity;
        }

        public String getPrice() {
            return price;
        }

        public String getCreatetime() {
            return createtime;
        }

        public String getType() {
            return type;
        }
    }
}

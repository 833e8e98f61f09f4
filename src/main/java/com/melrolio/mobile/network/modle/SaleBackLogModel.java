package com.melrolio.mobile.network.modle;

import com.melrolio.mobile.model.SaleBackLog;

import java.util.List;

/**
 * Progress log of a return request and where the goods go back to.
 */
public class SaleBackLogModel {
    /**
     * Null unless filled; check it before iterating.
     */
    private List<SaleBackLog> sellBackLogList;
    /**
     * One object, not a list; getSellBackGoodsList() returns it as it is.
     */
    private SaleBackGoodsInfo sellBackGoodsList;

    public List<SaleBackLog> getSellBackLogList() {
        return sellBackLogList;
    }

    public SaleBackGoodsInfo getSellBackGoodsList() {
        return sellBackGoodsList;
    }

    /**
     * The return shipment: the member's courier and number, and the shop's receiving address.
     */
    public static class SaleBackGoodsInfo {
        private int id;
        private String logi_name;
        private String ship_no;
        /**
         * addressee, addressee_tel and address together give where the goods are sent back.
         */
        private String addressee;
        private String addressee_tel;
        private String address;

        public int getId() {
            return id;
        }

        public String getLogi_name() {
            return logi_name;
        }

        public String getShip_no() {
            return ship_no;
        }

        public String getAddressee() {
            return addressee;
        }

        public String getAddressee_tel() {
            return addressee_tel;
        }

        public String getAddress() {
            return address;
        }
    }
}

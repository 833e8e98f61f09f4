/*
 * Statuses of a return request, each pairing a server integer code with a display name. getStatus
 * maps a code back to its constant.
 */
package com.melrolio.mobile.enums;

/**
 * Status codes are not contiguous: 2, 5 and 8 are unused.
 */
public enum ReturnOrderStatus {

    //待客服审核
    NO_CHECK(0, "待客服审核"),
    //待寄回商品
    NO_SEND(1, "待寄回商品"),
    //待客服收货
    IN_SEND(3, "待客服收货"),
    //退款中
    IN_REFUND(4, "退款中"),
    //已完成
    COMPLETE(6, "已完成"),
    //已拒绝
    FAIL(7, "已拒绝"),

    CANCEL(9, "已取消");


    /**
     * A linear scan over the constants; for example 6 returns COMPLETE. Any code without a
     * constant returns NO_CHECK, the same result as 0.
     */
    public static ReturnOrderStatus getStatus(int status) {
        ReturnOrderStatus[] returnOrderStatuss = ReturnOrderStatus.values();
        for (ReturnOrderStatus returnOrderStatus : returnOrderStatuss) {
            if (returnOrderStatus.status == status)
                return returnOrderStatus;
        }
        return ReturnOrderStatus.NO_CHECK;
    }

    int status;
    String name;

    ReturnOrderStatus(int status, String name) {
        this.status = status;
        this.name = name;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Enum constants are single shared instances, so a setter changes the value for every user of
     * that constant, and getStatus matches against the new value.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}

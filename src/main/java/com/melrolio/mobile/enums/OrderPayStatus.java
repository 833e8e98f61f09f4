/*
 * Integer payment status codes 0 to 5 for an order, with checks for deleting and for cancellation
 * progress. The class cannot be instantiated.
 */
package com.melrolio.mobile.enums;

public final class OrderPayStatus {

    //未支付
    public static final int NOT_PAYING = 0;
    // 未确认已付款
    public static final int PAIDED_UNCONFIRMED = 1;
    // 已支付
    public static final int CONFIRM_PAYMENT = 2;
    // 已退款
    public static final int REFUNDED = 3;
    // 已返款
    public static final int REBATES = 4;
    //部分付款
    public static final int PART_OF_THE_PAYMENT = 5;

    /**
     * Returns false only for 1 and 2; 0, 3, 4, 5 and any unknown code return true.
     */
    public static boolean isCanDelete(int status) {
        boolean isCanDelete;
        switch (status) {
            case PAIDED_UNCONFIRMED:
                isCanDelete = false;
                break;
            case CONFIRM_PAYMENT:
                isCanDelete = false;
                break;
            default:
                isCanDelete = true;
                break;
        }

        return isCanDelete;
    }


    /**
     * Requires both a cancelled order and a qualifying pay status; for example (已取消, 3) gives
     * true, while (待付款, 3) gives false.
     */
    public static boolean hasCancelSchedule(OrderStatus orderStatus, int payStatus) {
        return orderStatus == OrderStatus.已取消 && hasCancelSchedule(payStatus);
    }

    /**
     * True only for 2, 3 and 4.
     */
    public static boolean hasCancelSchedule(int payStatus) {
        return payStatus == CONFIRM_PAYMENT || payStatus == REFUNDED || payStatus == REBATES;
    }

    private OrderPayStatus() {
    }
}

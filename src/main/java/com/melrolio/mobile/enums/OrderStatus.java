/*
 * Order states used for list tabs and detail labels. Each constant holds a server status code
 * string, a display name and a tab index. getStatus looks a constant up by its code string.
 * getOrderListStatus maps integer codes, folding several codes into one state.
 * getOrderDetailsStatusName gives the label for the detail view, which differs from the list name
 * only for 已完成.
 */
package com.melrolio.mobile.enums;

public enum OrderStatus {



    /**
     * Tab indices are not in declaration order: 其他 uses 6 and 待确认 uses 7. Both 已完成 and 其他 carry
     * code "7".
     */
    全部("", "全部", 0), 待付款("0", "待付款", 1), 待发货("2", "待发货", 2), 待收货("5", "待收货", 3), 已完成("7", "待评价", 4), 已取消("8", "已取消", 5),
    待确认("1", "待确认", 7), 其他("7", "", 6);

    private String status;
    private String name;
    private int tabPosition;


    OrderStatus(String status, String name, int tabPosition) {
        this.status = status;
        this.name = name;
        this.tabPosition = tabPosition;
    }

    /**
     * Scans in declaration order and stops at the first match, so "7" returns 已完成 and never 其他. An
     * unmatched code, including null, falls back to 全部.
     */
    public static OrderStatus getStatus(String status){
        OrderStatus orderStatus = OrderStatus.全部;
        OrderStatus[] values = OrderStatus.values();
        for(OrderStatus orderStatus1:values){
            if(orderStatus1.status.equals(status)){
                orderStatus = orderStatus1;
                break;
            }
        }
        return orderStatus;
    }


    /**
     * Codes 6 and 7 both map to 已完成; any unlisted code, such as 3, maps to 其他.
     */
    public static OrderStatus getOrderListStatus(int status) {
        OrderStatus orderStatus;
        switch (status) {
            case 0:
                orderStatus = 待付款;
                break;
            case 1:
                orderStatus = 待确认;
                break;
            case 2:
                orderStatus = 待发货;
                break;
            case 5:
                orderStatus = 待收货;
                break;

            case 6:
            case 7:
                orderStatus = 已完成;
                break;
            case 8:
                orderStatus = 已取消;
                break;
            default:
                orderStatus = 其他;
                break;
        }
        return orderStatus;
    }

    public int getTabPosition() {
        return tabPosition;
    }

    public String getStatus() {
        return status;
    }

    public String getName() {
        return name;
    }

    /**
     * For 已完成 this returns 已完成 instead of the list name 待评价; every other constant returns its
     * name.
     */
    public String getOrderDetailsStatusName(){
        String statusName;
        switch (this){
            case 已完成:
                statusName = "已完成";
                break;
            default:
                statusName = name;
                break;
        }
        return statusName;
    }
}

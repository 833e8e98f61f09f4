/*
 * Holds one return or exchange order record as plain fields, each with a getter and a setter, plus
 * three derived readers. getServiceType turns the service_type code into a display label,
 * getThumbnail substitutes an empty string for an empty thumbnail, and getStatus maps the numeric
 * tradestatus to a ReturnOrderStatus value. No setter checks its input, and toString prints every
 * stored field.
 */
package com.melrolio.mobile.model.viewModel;

import com.melrolio.mobile.enums.ReturnOrderStatus;
import com.melrolio.mobile.utils.StringUtils;

public class ExchangeItem {

    private int id;
    private String orderid;
    private String tradeno;
    /**
     * Raw numeric status code; it is kept as given and converted on every getStatus call.
     */
    private int tradestatus;
    private String ordersn;
    private String regoperator;
    /**
     * regtime is an int while order_create_time is a long; the class does no conversion between
     * them and stores whatever the setters receive.
     */
    private int regtime;
    /**
     * Total amount kept as a double, so it carries binary floating-point rounding; for example,
     * 0.1 + 0.2 is not exactly 0.3.
     */
    private double alltotal_pay;
    /**
     * A plain String, not a parsed list; any structure inside it is left to callers.
     */
    private String goodslist;
    private String remark;
    /**
     * Declared as Object, so these remark fields hold whatever value is set and their getters
     * return it uncast; callers must check the type themselves.
     */
    private Object seller_remark;
    private Object warehouse_remark;
    private Object finance_remark;
    private int member_id;
    private String sndto;
    private String tel;
    private String adr;
    private String zip;
    /**
     * refund_way, total, depotid and return_account use the same untyped Object storage.
     */
    private Object refund_way;
    private Object total;
    private Object depotid;
    private Object return_account;
    /**
     * Kept as a String code; getServiceType compares it with "1", and getService_type returns it
     * unchanged.
     */
    private String service_type;
    private String reason;
    /**
     * The four full-size image fields pair by number with the four desc_image_small fields
     * declared after order_create_time.
     */
    private String desc_image_1;
    private String desc_image_2;
    private String desc_image_3;
    private String desc_image_4;
    private long order_create_time;
    /**
     * Small counterparts of desc_image_1 to desc_image_4, matched by suffix; each one is set
     * independently and stays null until set.
     */
    private String desc_image_small_1;
    private String desc_image_small_2;
    private String desc_image_small_3;
    private String desc_image_small_4;
    private int goods_id;
    private String goods_name;
    /**
     * Stored as set and possibly null; only getThumbnail substitutes an empty string.
     */
    private String thumbnail;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getOrderid() {
        return orderid;
    }

    public void setOrderid(String orderid) {
        this.orderid = orderid;
    }

    public String getTradeno() {
        return tradeno;
    }

    public void setTradeno(String tradeno) {
        this.tradeno = tradeno;
    }

    public int getTradestatus() {
        return tradestatus;
    }

    public void setTradestatus(int tradestatus) {
        this.tradestatus = tradestatus;
    }

    public String getOrdersn() {
        return ordersn;
    }

    public void setOrdersn(String ordersn) {
        this.ordersn = ordersn;
    }

    public String getRegoperator() {
        return regoperator;
    }

    public void setRegoperator(String regoperator) {
        this.regoperator = regoperator;
    }

    public int getRegtime() {
        return regtime;
    }

    public void setRegtime(int regtime) {
        this.regtime = regtime;
    }

    public double getAlltotal_pay() {
        return alltotal_pay;
    }

    public void setAlltotal_pay(double alltotal_pay) {
        this.alltotal_pay = alltotal_pay;
    }

    public String getGoodslist() {
        return goodslist;
    }

    public void setGoodslist(String goodslist) {
        this.goodslist = goodslist;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public Object getSeller_remark() {
        return seller_remark;
    }

    public void setSeller_remark(Object seller_remark) {
        this.seller_remark = seller_remark;
    }

    public Object getWarehouse_remark() {
        return warehouse_remark;
    }

    public void setWarehouse_remark(Object warehouse_remark) {
        this.warehouse_remark = warehouse_remark;
    }

    public Object getFinance_remark() {
        return finance_remark;
    }

    public void setFinance_remark(Object finance_remark) {
        this.finance_remark = finance_remark;
    }

    public int getMember_id() {
        return member_id;
    }

    public void setMember_id(int member_id) {
        this.member_id = member_id;
    }

    public String getSndto() {
        return sndto;
    }

    public void setSndto(String sndto) {
        this.sndto = sndto;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getAdr() {
        return adr;
    }

    public void setAdr(String adr) {
        this.adr = adr;
    }

    public String getZip() {
        return zip;
    }

    public void setZip(String zip) {
        this.zip = zip;
    }

    public Object getRefund_way() {
        return refund_way;
    }

    public void setRefund_way(Object refund_way) {
        this.refund_way = refund_way;
    }

    public Object getTotal() {
        return total;
    }

    public void setTotal(Object total) {
        this.total = total;
    }

    public Object getDepotid() {
        return depotid;
    }

    public void setDepotid(Object depotid) {
        this.depotid = depotid;
    }

    public Object getReturn_account() {
        return return_account;
    }

    public void setReturn_account(Object return_account) {
        this.return_account = return_account;
    }

    /**
     * Getter names follow the snake_case fields, so this is the raw accessor, while getServiceType
     * just below is the derived label.
     */
    public String getService_type() {
        return service_type;
    }

    /**
     * Display label: "1" gives 退货/退款 (return/refund), and every other value, including an empty
     * string, gives 换货/重发 (exchange/resend).
     */
    public String getServiceType() {
        // This initial value is always overwritten, because both branches assign s.
        String s = "";
        // A switch on a String throws NullPointerException when service_type is null, so the field
        // must be set before this is called.
        switch (service_type) {
            case "1":
                s = "退货/退款";
                break;
            default:
                s = "换货/重发";
                break;
        }
        return s;
    }

    public void setService_type(String service_type) {
        this.service_type = service_type;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getDesc_image_1() {
        return desc_image_1;
    }

    public void setDesc_image_1(String desc_image_1) {
        this.desc_image_1 = desc_image_1;
    }

    public String getDesc_image_2() {
        return desc_image_2;
    }

    public void setDesc_image_2(String desc_image_2) {
        this.desc_image_2 = desc_image_2;
    }

    public String getDesc_image_3() {
        return desc_image_3;
    }

    public void setDesc_image_3(String desc_image_3) {
        this.desc_image_3 = desc_image_3;
    }

    public String getDesc_image_4() {
        return desc_image_4;
    }

    public void setDesc_image_4(String desc_image_4) {
        this.desc_image_4 = desc_image_4;
    }

    public long getOrder_create_time() {
        return order_create_time;
    }

    public void setOrder_create_time(long order_create_time) {
        this.order_create_time = order_create_time;
    }

    public String getDesc_image_small_1() {
        return desc_image_small_1;
    }

    public void setDesc_image_small_1(String desc_image_small_1) {
        this.desc_image_small_1 = desc_image_small_1;
    }

    public String getDesc_image_small_2() {
        return desc_image_small_2;
    }

    public void setDesc_image_small_2(String desc_image_small_2) {
        this.desc_image_small_2 = desc_image_small_2;
    }

    public String getDesc_image_small_3() {
        return desc_image_small_3;
    }

    public void setDesc_image_small_3(String desc_image_small_3) {
        this.desc_image_small_3 = desc_image_small_3;
    }

    public String getDesc_image_small_4() {
        return desc_image_small_4;
    }

    public void setDesc_image_small_4(String desc_image_small_4) {
        this.desc_image_small_4 = desc_image_small_4;
    }

    public int getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(int goods_id) {
        this.goods_id = goods_id;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    /**
     * Returns an empty string whenever StringUtils.isEmpty judges thumbnail empty, and the stored
     * value otherwise; the setter itself keeps whatever it is given.
     */
    public String getThumbnail() {
        return StringUtils.isEmpty(thumbnail) ? "" : thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    /**
     * Computed on each call from tradestatus rather than stored, so it always reflects the latest
     * setTradestatus.
     */
    public ReturnOrderStatus getStatus() {
        return ReturnOrderStatus.getStatus(tradestatus);
    }

    @Override
    public String toString() {
        // Prints the raw fields, not the derived values: thumbnail appears as stored, and
        // tradestatus and service_type appear as codes. A null String prints as null inside the
        // quotes, for example thumbnail='null'.
        return "ExchangeItem{" +
                "id=" + id +
                ", orderid='" + orderid + '\'' +
                ", tradeno='" + tradeno + '\'' +
                ", tradestatus=" + tradestatus +
                ", ordersn='" + ordersn + '\'' +
                ", regoperator='" + regoperator + '\'' +
                ", regtime=" + regtime +
                ", alltotal_pay=" + alltotal_pay +
                ", goodslist='" + goodslist + '\'' +
                ", remark='" + remark + '\'' +
                ", seller_remark=" + seller_remark +
                ", warehouse_remark=" + warehouse_remark +
                ", finance_remark=" + finance_remark +
                ", member_id=" + member_id +
                ", sndto='" + sndto + '\'' +
                ", tel='" + tel + '\'' +
                ", adr='" + adr + '\'' +
                ", zip='" + zip + '\'' +
                ", refund_way=" + refund_way +
                ", total=" + total +
                ", depotid=" + depotid +
                ", return_account=" + return_account +
                ", service_type='" + service_type + '\'' +
                ", reason='" + reason + '\'' +
                ", desc_image_1='" + desc_image_1 + '\'' +
                ", desc_image_2='" + desc_image_2 + '\'' +
                ", desc_image_3='" + desc_image_3 + '\'' +
                ", desc_image_4='" + desc_image_4 + '\'' +
                ", order_create_time=" + order_create_time +
                ", desc_image_small_1='" + desc_image_small_1 + '\'' +
                ", desc_image_small_2='" + desc_image_small_2 + '\'' +
                ", desc_image_small_3='" + desc_image_small_3 + '\'' +
                ", desc_image_small_4='" + desc_image_small_4 + '\'' +
                ", goods_id=" + goods_id +
                ", goods_name='" + goods_name + '\'' +
                ", thumbnail='" + thumbnail + '\'' +
                '}';
    }
}

/*
 * Holds one sub-order's data as plain fields: identifiers, integer status codes, depot and
 * logistics codes, the gy sync status and message strings, shipping details, money amounts and a
 * list of OrderItem. Almost every accessor returns or stores its field unchanged. The exceptions
 * are isCancel and getPayment_id, which turn a raw string into a boolean or a non-null value. The
 * class implements Parcelable: writeToParcel writes a fixed sequence of fields, and the Parcel
 * constructor, reached through CREATOR, reads them back in that same sequence, so the two must
 * always be edited together.
 */
package com.melrolio.mobile.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Has a public no-argument constructor and a setter for most fields, so an instance can be built
 * empty and filled in afterwards; its parceled form carries only the fields listed in
 * writeToParcel.
 */
public class SubOrder implements Parcelable {

    private String sub_sn;
    private String sn;
    private int sub_order_id;
    /**
     * status and pay_status are raw integer codes with no mapping in this class; status_text is a
     * separate field, and nothing here keeps it in step with status.
     */
    private int status;
    private int pay_status;
    private int order_id;
    private int depot_id;
    private String depot_code;
    private String express_flag;
    private double shipping_amount;
    private String logi_code;
    private String logi_name;
    private String logi_gy_code;
    private String depot_gy_code;
    private String get_from_gy_status;
    private String get_from_gy_msg;
    /**
     * Typed as Object, so any value type can be stored and is returned unchanged by its getter;
     * none of the three Object fields is part of the parceled form.
     */
    private Object get_from_gy_time;
    private String write_to_gy_status;
    private String write_to_gy_msg;
    private long create_time;
    private String ship_no;
    private String ship_status;
    private String sellback_status;
    private Object express_info_time;
    private Object ship_no_create_time;
    private String poll_flag;
    private String poll_msg;
    /**
     * Stays null until setOrderItemList is called; the getter hands back this same list, so
     * changes made through it change this sub-order.
     */
    private List<OrderItem> orderItemList;
    private String status_text;
    private double sub_goods_amount;
    private double sub_need_pay_money;
    private double sub_discount;
    private double sub_member_discount;
    private String payment_id;
    /**
     * Defaults to "0", so a new sub-order reports isCancel() as false; this class has no setter
     * for it.
     */
    private String is_cancel="0";
    private int gift_order_id;

    public int getGift_order_id() {
        return gift_order_id;
    }

    public void setGift_order_id(int gift_order_id) {
        this.gift_order_id = gift_order_id;
    }

    /**
     * True only for the exact string "1"; "0", null or any other text such as " 1" gives false,
     * and calling equals on the literal cannot throw for null.
     */
    public boolean isCancel(){
        return "1".equals(is_cancel);
    }

    /**
     * Maps a null payment_id to "", so callers can use the result without a null check; a stored
     * empty string also comes back as "".
     */
    public String getPayment_id() {
        return payment_id==null?"":payment_id;
    }

    public double getSub_goods_amount() {
        return sub_goods_amount;
    }

    public void setSub_goods_amount(double sub_goods_amount) {
        this.sub_goods_amount = sub_goods_amount;
    }

    public double getSub_need_pay_money() {
        return sub_need_pay_money;
    }

    public void setSub_need_pay_money(double sub_need_pay_money) {
        this.sub_need_pay_money = sub_need_pay_money;
    }

    public double getSub_discount() {
        return sub_discount;
    }

    public void setSub_discount(double sub_discount) {
        this.sub_discount = sub_discount;
    }

    public double getSub_member_discount() {
        return sub_member_discount;
    }

    public void setSub_member_discount(double sub_member_discount) {
        this.sub_member_discount = sub_member_discount;
    }

    public void setPayment_id(String payment_id) {
        this.payment_id = payment_id;
    }

    public String getStatus_text() {
        return status_text;
    }

    public void setStatus_text(String status_text) {
        this.status_text = status_text;
    }

    public long getCreate_time() {
        return create_time;
    }

    public void setCreate_time(long create_time) {
        this.create_time = create_time;
    }

    public List<OrderItem> getOrderItemList() {
        return orderItemList;
    }

    public void setOrderItemList(List<OrderItem> orderItemList) {
        this.orderItemList = orderItemList;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getPay_status() {
        return pay_status;
    }

    public void setPay_status(int pay_status) {
        this.pay_status = pay_status;
    }

    public double getShipping_amount() {
        return shipping_amount;
    }

    public void setShipping_amount(double shipping_amount) {
        this.shipping_amount = shipping_amount;
    }

    public String getDepot_code() {
        return depot_code;
    }

    public void setDepot_code(String depot_code) {
        this.depot_code = depot_code;
    }

    public String getDepot_gy_code() {
        return depot_gy_code;
    }

    public void setDepot_gy_code(String depot_gy_code) {
        this.depot_gy_code = depot_gy_code;
    }

    public int getDepot_id() {
        return depot_id;
    }

    public void setDepot_id(int depot_id) {
        this.depot_id = depot_id;
    }

    public String getExpress_flag() {
        return express_flag;
    }

    public void setExpress_flag(String express_flag) {
        this.express_flag = express_flag;
    }

    public Object getExpress_info_time() {
        return express_info_time;
    }

    public void setExpress_info_time(Object express_info_time) {
        this.express_info_time = express_info_time;
    }

    public String getGet_from_gy_msg() {
        return get_from_gy_msg;
    }

    public void setGet_from_gy_msg(String get_from_gy_msg) {
        this.get_from_gy_msg = get_from_gy_msg;
    }

    public String getGet_from_gy_status() {
        return get_from_gy_status;
    }

    public void setGet_from_gy_status(String get_from_gy_status) {
        this.get_from_gy_status = get_from_gy_status;
    }

    public Object getGet_from_gy_time() {
        return get_from_gy_time;
    }

    public void setGet_from_gy_time(Object get_from_gy_time) {
        this.get_from_gy_time = get_from_gy_time;
    }

    public String getLogi_code() {
        return logi_code;
    }

    public void setLogi_code(String logi_code) {
        this.logi_code = logi_code;
    }

    public String getLogi_gy_code() {
        return logi_gy_code;
    }

    public void setLogi_gy_code(String logi_gy_code) {
        this.logi_gy_code = logi_gy_code;
    }

    public String getLogi_name() {
        return logi_name;
    }

    public void setLogi_name(String logi_name) {
        this.logi_name = logi_name;
    }

    public int getOrder_id() {
        return order_id;
    }

    public void setOrder_id(int order_id) {
        this.order_id = order_id;
    }

    public String getPoll_flag() {
        return poll_flag;
    }

    public void setPoll_flag(String poll_flag) {
        this.poll_flag = poll_flag;
    }

    public String getPoll_msg() {
        return poll_msg;
    }

    public void setPoll_msg(String poll_msg) {
        this.poll_msg = poll_msg;
    }

    public String getSellback_status() {
        return sellback_status;
    }

    public void setSellback_status(String sellback_status) {
        this.sellback_status = sellback_status;
    }

    public String getShip_no() {
        return ship_no;
    }

    public void setShip_no(String ship_no) {
        this.ship_no = ship_no;
    }

    public Object getShip_no_create_time() {
        return ship_no_create_time;
    }

    public void setShip_no_create_time(Object ship_no_create_time) {
        this.ship_no_create_time = ship_no_create_time;
    }

    public String getShip_status() {
        return ship_status;
    }

    public void setShip_status(String ship_status) {
        this.ship_status = ship_status;
    }

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public int getSub_order_id() {
        return sub_order_id;
    }

    public void setSub_order_id(int sub_order_id) {
        this.sub_order_id = sub_order_id;
    }

    public String getSub_sn() {
        return sub_sn;
    }

    public void setSub_sn(String sub_sn) {
        this.sub_sn = sub_sn;
    }

    public String getWrite_to_gy_msg() {
        return write_to_gy_msg;
    }

    public void setWrite_to_gy_msg(String write_to_gy_msg) {
        this.write_to_gy_msg = write_to_gy_msg;
    }

    public String getWrite_to_gy_status() {
        return write_to_gy_status;
    }

    public void setWrite_to_gy_status(String write_to_gy_status) {
        this.write_to_gy_status = write_to_gy_status;
    }

    /**
     * Returns 0 because no field is a file descriptor, the only content kind Parcelable defines a
     * flag for.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes 20 fields, 17 strings and 3 ints, in a fixed order, and ignores flags. Fields outside
     * this list, such as status, the amounts and orderItemList, are not carried and hold their
     * default values in the copy built from the Parcel.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order of these writes is the format: a Parcel stores no field names, so the
        // constructor must read the same types at the same positions. Swapping two writes without
        // swapping the matching reads would, for example, put depot_gy_code into depot_code.
        dest.writeString(this.depot_code);
        dest.writeString(this.depot_gy_code);
        // Each writeInt must pair with a readInt at the same position; reading an int slot as a
        // string would shift every value after it.
        dest.writeInt(this.depot_id);
        dest.writeString(this.express_flag);
        dest.writeString(this.get_from_gy_msg);
        dest.writeString(this.get_from_gy_status);
        dest.writeString(this.logi_code);
        dest.writeString(this.logi_gy_code);
        dest.writeString(this.logi_name);
        dest.writeInt(this.order_id);
        dest.writeString(this.poll_flag);
        dest.writeString(this.poll_msg);
        dest.writeString(this.sellback_status);
        dest.writeString(this.ship_no);
        dest.writeString(this.ship_status);
        dest.writeString(this.sn);
        dest.writeInt(this.sub_order_id);
        dest.writeString(this.sub_sn);
        dest.writeString(this.write_to_gy_msg);
        dest.writeString(this.write_to_gy_status);
    }

    /**
     * Used when building a sub-order field by field through the setters; every field starts at its
     * Java default except is_cancel, which starts as "0".
     */
    public SubOrder() {
    }

    /**
     * Reads the values in exactly the order writeToParcel wrote them. It is protected, so outside
     * code goes through CREATOR. Fields not read here keep their defaults, so is_cancel is "0" and
     * isCancel() returns false on the copy.
     */
    protected SubOrder(Parcel in) {
        this.depot_code = in.readString();
        this.depot_gy_code = in.readString();
        this.depot_id = in.readInt();
        this.express_flag = in.readString();
        this.get_from_gy_msg = in.readString();
        this.get_from_gy_status = in.readString();
        this.logi_code = in.readString();
        this.logi_gy_code = in.readString();
        this.logi_name = in.readString();
        this.order_id = in.readInt();
        this.poll_flag = in.readString();
        this.poll_msg = in.readString();
        this.sellback_status = in.readString();
        this.ship_no = in.readString();
        this.ship_status = in.readString();
        this.sn = in.readString();
        this.sub_order_id = in.readInt();
        this.sub_sn = in.readString();
        this.write_to_gy_msg = in.readString();
        this.write_to_gy_status = in.readString();
    }

    /**
     * Parcel looks this field up by name when rebuilding a SubOrder, so it must stay public,
     * static, final and named CREATOR.
     */
    public static final Parcelable.Creator<SubOrder> CREATOR = new Parcelable.Creator<SubOrder>() {
        @Override
        public SubOrder createFromParcel(Parcel source) {
            return new SubOrder(source);
        }

        @Override
        public SubOrder[] newArray(int size) {
            // Returns an array of the given size with every slot null, as the Parcelable.Creator
            // contract expects.
            return new SubOrder[size];
        }
    };
}

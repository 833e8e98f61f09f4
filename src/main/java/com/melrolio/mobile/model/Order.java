/*
 * Holds an order and moves it between screens as a Parcelable. The no-argument constructor leaves
 * every field at its default. toOrder reads only some of the fields from a JSONObject and parses
 * itemList with Gson. writeToParcel and the Parcel constructor must handle the same fields in the
 * same order with matching types, because a Parcel carries no field names, so a new field has to
 * go in the same place in both. getOrderStatus turns the status code into a display name through
 * OrderStatus.
 */
package com.melrolio.mobile.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.melrolio.mobile.enums.OrderStatus;
import com.melrolio.mobile.network.modle.SubOrderVo;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * An order as the server sends it: amounts, state, consignee, its goods and its sub orders.
 */
public class Order implements Parcelable {
    private Integer order_id;
    private String sn;
    private String tradeSn;
    private int status;
    private int pay_status;
    private Integer payment_id;
    private String payment_name;
    private double need_pay_money;
    private double goods_amount;
    private double discount;
    private double shipping_amount;
    private long create_time;
    private String ship_name;
    private String ship_mobile;
    private String ship_addr;
    private String shipping_area;
    private String ship_no;
    private boolean evaluate;
    private List<OrderItem> itemList;
    private List<SubOrderVo> subOrderMessage;

    public Order() {
    }

    public static Order toOrder(JSONObject obj) {
        Order order = new Order();
        // optInt gives 0 for a missing key, so order_id and payment_id are never null after
        // toOrder even though both fields are boxed.
        order.order_id = obj.optInt("order_id");
        // optString gives an empty string for a missing sn, and the text "null" when sn is JSON
        // null.
        order.sn = obj.optString("sn");
        order.status = obj.optInt("status");
        order.pay_status = obj.optInt("pay_status");
        order.payment_id = obj.optInt("payment_id");
        // optDouble gives NaN, not 0, when need_pay_money is missing or not a number.
        order.need_pay_money = obj.optDouble("need_pay_money");
        order.create_time = obj.optLong("create_time");
        order.ship_no = obj.optString("ship_no");
        // A missing itemList becomes "[]", so itemList is an empty list rather than null. tradeSn,
        // payment_name, the amounts, the ship fields other than ship_no, evaluate and
        // subOrderMessage all stay at their defaults.
        order.itemList = new Gson().fromJson(obj.optString("itemList", "[]"),
                new TypeToken<List<OrderItem>>() {
                }.getType());
        return order;
    }

    public String getOrderStatus() {
        return OrderStatus.getOrderListStatus(status).getOrderDetailsStatusName();
    }

    public Integer getOrder_id() {
        return order_id;
    }

    public String getSn() {
        return sn;
    }

    public String getTradeSn() {
        return tradeSn;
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

    public Integer getPayment_id() {
        return payment_id;
    }

    public void setPayment_id(Integer payment_id) {
        this.payment_id = payment_id;
    }

    public String getPayment_name() {
        return payment_name;
    }

    public double getNeed_pay_money() {
        return need_pay_money;
    }

    public double getGoods_amount() {
        return goods_amount;
    }

    public double getDiscount() {
        return discount;
    }

    public double getShipping_amount() {
        return shipping_amount;
    }

    public long getCreate_time() {
        return create_time;
    }

    public String getShip_name() {
        return ship_name;
    }

    public String getShip_mobile() {
        return ship_mobile;
    }

    public String getShip_addr() {
        return ship_addr;
    }

    public String getShipping_area() {
        return shipping_area;
    }

    public String getShip_no() {
        return ship_no;
    }

    public boolean isEvaluate() {
        return evaluate;
    }

    public List<OrderItem> getItemList() {
        return itemList;
    }

    public List<SubOrderVo> getSubOrderMessage() {
        return subOrderMessage;
    }

    @Override
    public int describeContents() {
        // 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue keeps a null for the boxed order_id and payment_id, which writeInt could not
        // do.
        dest.writeValue(this.order_id);
        dest.writeString(this.sn);
        dest.writeString(this.tradeSn);
        dest.writeInt(this.status);
        dest.writeInt(this.pay_status);
        dest.writeValue(this.payment_id);
        dest.writeString(this.payment_name);
        dest.writeDouble(this.need_pay_money);
        dest.writeDouble(this.goods_amount);
        dest.writeDouble(this.discount);
        dest.writeDouble(this.shipping_amount);
        dest.writeLong(this.create_time);
        dest.writeString(this.ship_name);
        dest.writeString(this.ship_mobile);
        dest.writeString(this.ship_addr);
        dest.writeString(this.shipping_area);
        dest.writeString(this.ship_no);
        // evaluate is sent as one byte, 1 for true and 0 for false.
        dest.writeByte(this.evaluate ? (byte) 1 : (byte) 0);
        // itemList uses the generic writeList, which tags each element by type. subOrderMessage
        // uses writeTypedList, which needs SubOrderVo.CREATOR to read it back.
        dest.writeList(this.itemList);
        dest.writeTypedList(this.subOrderMessage);
    }

    protected Order(Parcel in) {
        // Reads must follow the exact order of writeToParcel; for example, swapping the reads of
        // sn and tradeSn would silently give each one the other's value.
        this.order_id = (Integer) in.readValue(Integer.class.getClassLoader());
        this.sn = in.readString();
        this.tradeSn = in.readString();
        this.status = in.readInt();
        this.pay_status = in.readInt();
        this.payment_id = (Integer) in.readValue(Integer.class.getClassLoader());
        this.payment_name = in.readString();
        this.need_pay_money = in.readDouble();
        this.goods_amount = in.readDouble();
        this.discount = in.readDouble();
        this.shipping_amount = in.readDouble();
        this.create_time = in.readLong();
        this.ship_name = in.readString();
        this.ship_mobile = in.readString();
        this.ship_addr = in.readString();
        this.shipping_area = in.readString();
        this.ship_no = in.readString();
        // Any nonzero byte reads as true, matching the 1 written for true.
        this.evaluate = in.readByte() != 0;
        // readList fills a list it is given, so an empty ArrayList is made first; the OrderItem
        // class loader lets it rebuild the elements.
        this.itemList = new ArrayList<OrderItem>();
        in.readList(this.itemList, OrderItem.class.getClassLoader());
        // createTypedArrayList returns null when a null list was written, so a null
        // subOrderMessage from the sender stays null.
        this.subOrderMessage = in.createTypedArrayList(SubOrderVo.CREATOR);
    }

    /**
     * CREATOR is the static field Android looks up to rebuild an Order from a Parcel.
     */
    public static final Parcelable.Creator<Order> CREATOR = new Parcelable.Creator<Order>() {
        @Override
        public Order createFromParcel(Parcel source) {
            return new Order(source);
        }

        @Override
        public Order[] newArray(int size) {
            // Only makes the array; its slots stay null.
            return new Order[size];
        }
    };
}

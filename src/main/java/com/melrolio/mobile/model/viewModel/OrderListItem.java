/*
 * Builds one row of the order list, either from a whole order, from a sub-order with or without
 * its parent order, or from a single order item, and passes it between Android components as a
 * Parcelable. Each constructor fills the shared goods lists (ids, item ids, images) in item order
 * and copies the first item's name, spec, price and quantity for display. The sub-order paths
 * route through setSubOrderInfo and then getSubOrderList, and that order matters because the
 * payable total adds the shipping amount set by the first. writeToParcel and the Parcel
 * constructor must read and write fields in exactly the same sequence.
 */
package com.melrolio.mobile.model.viewModel;

import android.os.Parcel;
import android.os.Parcelable;

import com.melrolio.mobile.enums.OrderStatus;
import com.melrolio.mobile.model.Order;
import com.melrolio.mobile.model.OrderItem;
import com.melrolio.mobile.model.SubOrder;
import com.melrolio.mobile.network.modle.SubOrderVo;

import java.util.ArrayList;
import java.util.List;

/**
 * 展示在订单列表的订单基本信息实体类
 * <p>
 * 可由订单、子订单或单个订单商品构建
 */

public class OrderListItem implements Parcelable {

    //订单Id
    private int orderId;
    //商品Id列表
    private List<Integer> goodsId;


    /**
     * Item ids, kept in the same order and filled in the same loop as goodsId, so index i of both
     * lists refers to the same goods line.
     */
    private List<Integer> itemId;


    //商品名称或其中的第一个商品名称
    private String name;

    //商品规格或第一个商品规格
    private String spec;
    //商品价格
    private double price;
    //订单编号
    private String orderNumber;
    //订单状态
    private OrderStatus orderStatus;
    //商品图片
    private List<String> goodsImgUrl;
    //商品数量或第一个商品数量
    private int goodsCount;
    //所有商品种类
    private int count;
    //商品实际金额
    private double goods_amount;
    //优惠总金额
    private double favorableAmount;
    //订单需要支付金额
    private double need_pay_amount;
    //运费
    private double shipping_amount;
    //订单创建时间
    private long orderCreateTime;
    //是否是由单个订单商品构建
    private boolean isOrderGoods = false;
    //是否已经评论
    private boolean isCommented = false;

    /**
     * Set only from SubOrder.isCancel in setSubOrderInfo; the whole-order and single-item
     * constructors leave it false.
     */
    private boolean isInCancle=false;
    /**
     * Stays -1 until a caller sets it; it is not written to the Parcel, so a restored copy is back
     * to -1.
     */
    private int parentPosition = -1;

    /**
     * True when the source payment id is -1, compared as an int for Order and as the string "-1"
     * for SubOrder.
     */
    private boolean isCashDelivery = false;

    /**
     * -1 means no pay status was taken from a source; the single-item constructor, and the
     * sub-order constructor with a null sub-order, leave it at -1.
     */
    private int payStatus = -1;

    public int getSub_order_id() {
        return sub_order_id;
    }

    public void setSub_order_id(int sub_order_id) {
        this.sub_order_id = sub_order_id;
    }

    /**
     * The whole-order constructor copies orderId here, so a caller can read a sub-order id from
     * any row built from an Order.
     */
    private int sub_order_id;

    public int getPayStatus() {
        return payStatus;
    }

    public void setPayStatus(int payStatus) {
        this.payStatus = payStatus;
    }

    public boolean isCashDelivery() {
        return isCashDelivery;
    }

    public void setCashDelivery(boolean cashDelivery) {
        isCashDelivery = cashDelivery;
    }

    public List<Integer> getItemId() {
        return itemId;
    }

    public void setItemId(List<Integer> itemId) {
        this.itemId = itemId;
    }

    public List<Integer> getGoodsId() {
        return goodsId;
    }

    public int getOrderId() {
        return orderId;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public void setGoodsId(List<Integer> goodsId) {
        this.goodsId = goodsId;
    }

    public double getFavorableAmount() {
        return favorableAmount;
    }

    public void setFavorableAmount(double favorableAmount) {
        this.favorableAmount = favorableAmount;
    }

    public int getParentPosition() {
        return parentPosition;
    }

    public void setParentPosition(int parentPosition) {
        this.parentPosition = parentPosition;
    }



    public double getGoods_amount() {
        return goods_amount;
    }

    public void setGoods_amount(double goods_amount) {
        this.goods_amount = goods_amount;
    }

    public double getShipping_amount() {
        return shipping_amount;
    }

    public void setShipping_amount(double shipping_amount) {
        this.shipping_amount = shipping_amount;
    }

    public boolean isCommented() {
        return isCommented;
    }

    public void setCommented(boolean commented) {
        isCommented = commented;
    }

    public boolean isOrderGoods() {
        return isOrderGoods;
    }

    public void setOrderGoods(boolean orderGoods) {
        isOrderGoods = orderGoods;
    }


    public int getGoodsCount() {
        return goodsCount;
    }

    public void setGoodsCount(int goodsCount) {
        this.goodsCount = goodsCount;
    }

    public long getOrderCreateTime() {
        return orderCreateTime;
    }

    public void setOrderCreateTime(long orderCreateTime) {
        this.orderCreateTime = orderCreateTime;
    }

    public List<OrderItem> getOrderList() {
        return orderList;
    }

    public void setOrderList(List<OrderItem> orderList) {
        this.orderList = orderList;
    }

    /**
     * Set to the list the source getter returns rather than a new list, except in the single-item
     * constructor, which wraps its one item; it is not parceled, so it is null after restore.
     */
    private List<OrderItem> orderList;
    private String orderSn;

    public String getOrderSn() {
        // A null sn reads as "", which isSubOrder relies on.
        return orderSn == null ? "" : orderSn;
    }

    public void setOrderSn(String orderSn) {
        this.orderSn = orderSn;
    }

    private Order order;

    public Order getOrder() {
        // Creates an empty Order on first read so callers never get null; rows built from a
        // SubOrder or OrderItem, or restored from a Parcel, start with no order.
        if (order == null) order = new Order();
        return order;
    }

    public void setOrder(Order order) {
        this.order = order;
    }

    public boolean isInCancle() {
        return isInCancle;
    }

    /**
     * 订单的基本信息
     *
     * @param order
     */
    public OrderListItem(Order order) {
        // Whole-order row: orderNumber and orderSn both come from the order's sn, so isSubOrder is
        // false unless sn is null.
        this.order = order;

        this.goodsImgUrl = new ArrayList<>();
        this.goodsId = new ArrayList<>();
        this.itemId = new ArrayList<>();

        this.orderNumber = order.getSn();

        // 货到付款
        if (order.getPayment_id() == -1)
            isCashDelivery = true;

        // 订单付款状态
        payStatus = order.getPay_status();

        // 商品
        if (order.getItemList() != null && order.getItemList().size() > 0) {
            // Only reached when the item list is non-null and non-empty; otherwise name, spec,
            // price and goodsCount keep their defaults and the goods lists stay empty.
            this.orderList = order.getItemList();
            // The first item fills the single-goods fields. If that entry is null, those fields
            // keep their defaults, and the loop below skips null entries.
            OrderItem orderItem = order.getItemList().get(0);
            if (orderItem != null) {
                this.name = orderItem.getName();
                this.price = orderItem.getPrice();
                this.spec = orderItem.getSpecs();
                this.goodsCount = orderItem.getNum();
            }
            for (OrderItem oi : order.getItemList()) {
                if (oi == null) continue;
                this.goodsImgUrl.add(oi.getImage());
                this.goodsId.add(oi.getGoods_id());
                this.itemId.add(oi.getItem_id());
            }
        }


        this.orderId = order.getOrder_id();
        // Without a sub-order the order id stands in as the sub-order id, as the field comment
        // notes.
        this.sub_order_id = orderId;
        this.orderSn = order.getSn();
        this.goods_amount = order.getGoods_amount();
        this.favorableAmount = order.getDiscount();
        this.shipping_amount = order.getShipping_amount();
        // Counts every entry, nulls included, so count can be larger than goodsId.size(); for
        // example a list of three with one null gives count 3 and two ids.
        this.count = order.getItemList() == null ? 0 : order.getItemList().size();
        this.need_pay_amount = order.getNeed_pay_money();
        this.orderCreateTime = order.getCreate_time();
        // Whole orders take the mapped status as is; the "9" ship-status remap in setSubOrderInfo
        // is not applied here.
        this.orderStatus = OrderStatus.getOrderListStatus(order.getStatus());
        this.isCommented = order.isEvaluate();
    }

    /**
     * Sub-order with its parent: status, number, time, shipping and pay status come from the
     * sub-order when it is non-null, while orderId, orderSn and isCommented come from the parent.
     * With a null sub-order orderStatus stays null, payStatus stays -1 and shipping is 0.
     */
    public OrderListItem(Order o, SubOrderVo sov) {

        order = o;

        this.goodsImgUrl = new ArrayList<>();
        this.goodsId = new ArrayList<>();
        this.itemId = new ArrayList<>();

        // 货到付款
        if (o.getPayment_id() == -1)
            isCashDelivery = true;

        SubOrder subOrder = sov.getSuborder();
        this.orderList = sov.getOrderItemList();
        if (subOrder != null)
            // 子订单信息
            setSubOrderInfo(subOrder);
        // Runs after setSubOrderInfo so getSubOrderList can add the sub-order shipping to the
        // payable total.
        if (this.orderList != null && this.orderList.size() > 0)
            // 子订单的商品
            getSubOrderList();

        this.orderId = o.getOrder_id();
        this.orderSn = o.getSn();
        this.isCommented = o.isEvaluate();

    }

    /**
     * Single-item row: isOrderGoods marks it, orderStatus stays null (written to the Parcel as
     * -1), and count stays 0.
     */
    public OrderListItem(OrderItem orderItem) {
        this.orderList = new ArrayList<>();
        this.orderList.add(orderItem);
        this.orderNumber = orderItem.getSn();
        this.goodsId = new ArrayList<>();
        this.itemId = new ArrayList<>();
        this.goodsImgUrl = new ArrayList<>();

        this.name = orderItem.getName();
        this.spec = orderItem.getSpecs();
        this.price = orderItem.getPrice();
        this.goodsImgUrl.add(orderItem.getImage());
        this.goodsCount = orderItem.getNum();
        this.goodsId.add(orderItem.getGoods_id());
        this.itemId.add(orderItem.getItem_id());
        this.orderId = orderItem.getOrder_id();
        this.orderSn = orderItem.getSn();
        this.setCommented(orderItem.getCommented());
        this.setOrderGoods(true);
    }


    /**
     * Sub-order alone: setSubOrderInfo sets orderNumber to the sub sn while orderSn is the parent
     * sn, so isSubOrder is true whenever the two differ.
     */
    public OrderListItem(SubOrder subOrder) {
        this.goodsImgUrl = new ArrayList<>();
        this.goodsId = new ArrayList<>();
        this.itemId = new ArrayList<>();

        // 货到付款
        if ("-1".equals(subOrder.getPayment_id()))
            isCashDelivery = true;

        // 订单付款状态
        payStatus = subOrder.getPay_status();

        // 订单信息
        setSubOrderInfo(subOrder);

        // 商品
        this.orderList = subOrder.getOrderItemList();
        // Must follow setSubOrderInfo, because the payable total computed there reads
        // shipping_amount.
        if (this.orderList != null && this.orderList.size() > 0)
            getSubOrderList();

        this.orderId = subOrder.getOrder_id();
        this.orderSn = subOrder.getSn();
    }

    /**
     * Maps the sub-order status; a 待收货 status whose ship status is the string "9" is shown as 已完成
     * instead.
     */
    private void setSubOrderInfo(SubOrder subOrder) {
        this.orderNumber = subOrder.getSub_sn();
        this.orderStatus = OrderStatus.getOrderListStatus(subOrder.getStatus());
        // [已完成]状态兼容
        if (this.orderStatus == OrderStatus.待收货) {
            if ("9".equals(subOrder.getShip_status())) {
                this.orderStatus = OrderStatus.已完成;
            }
        }
        // 订单创建时间
        this.orderCreateTime = subOrder.getCreate_time();
        // 运费
        this.shipping_amount = subOrder.getShipping_amount();
        // 子订单id
        this.sub_order_id = subOrder.getSub_order_id();
        // 支付状态
        this.payStatus = subOrder.getPay_status();
        // 取消状态
        isInCancle = subOrder.isCancel();
    }

    /**
     * Recomputes totals from the items rather than taking them from the source. Example: items
     * (price 10, qty 2, actual 8) and (price 5, qty 1, actual 5) with shipping 6 give amount 25,
     * discount 4, need_pay 6 + 25 - 4 = 27.
     */
    private void getSubOrderList() {
        int i = 0;
        double amount = 0;// 商品总金额
        double favorableMoney = 0;// 总优惠的金额
        for (OrderItem ot : this.orderList) {
            // Only the first item fills the single-goods display fields.
            if (i == 0) {
                this.name = ot.getName();
                this.price = ot.getPrice();
                this.spec = ot.getSpecs();
                this.goodsCount = ot.getNum();
            }
            this.goodsId.add(ot.getGoods_id());
            this.itemId.add(ot.getItem_id());
            this.goodsImgUrl.add(ot.getImage());
            amount += ot.getPrice() * ot.getNum();
            // The discount per line is the list price minus the actual unit price, times the
            // quantity; an actual price above the list price makes it negative.
            favorableMoney += (ot.getPrice() - ot.getActual_unit_price()) * ot.getNum();
            i++;
        }
        this.need_pay_amount = this.shipping_amount + amount - favorableMoney;
        this.count = this.orderList.size();
        this.goods_amount = amount;
        this.favorableAmount = favorableMoney;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSpec() {
        return spec;
    }

    public void setSpec(String spec) {
        this.spec = spec;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public boolean isSubOrder() {
        // Compares against getOrderSn so a null orderSn counts as "", which never equals
        // orderNumber; a row with a null sn therefore reports itself as a sub-order.
        return !getOrderSn().equals(this.orderNumber);
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public OrderStatus getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(OrderStatus orderStatus) {
        this.orderStatus = orderStatus;
    }

    public List<String> getGoodsImgUrl() {
        return goodsImgUrl;
    }

    public void setGoodsImgUrl(List<String> goodsImgUrl) {
        this.goodsImgUrl = goodsImgUrl;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public double getNeed_pay_amount() {
        return need_pay_amount;
    }

    public void setNeed_pay_amount(double need_pay_amount) {
        this.need_pay_amount = need_pay_amount;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.spec);
        dest.writeDouble(this.price);
        dest.writeString(this.orderNumber);
        // Stores the enum ordinal, with -1 for null, so reordering OrderStatus constants changes
        // how previously written parcels read back.
        dest.writeInt(this.orderStatus == null ? -1 : this.orderStatus.ordinal());
        dest.writeStringList(this.goodsImgUrl);
        dest.writeInt(this.goodsCount);
        dest.writeInt(this.count);
        dest.writeDouble(this.goods_amount);
        dest.writeDouble(this.need_pay_amount);
        dest.writeDouble(this.shipping_amount);
        dest.writeLong(this.orderCreateTime);
        dest.writeByte(this.isOrderGoods ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isCommented ? (byte) 1 : (byte) 0);
        dest.writeInt(this.orderId);
        dest.writeString(this.orderSn);
        // goodsId and itemId are written with writeList and read back into new ArrayLists using
        // the Integer class loader.
        dest.writeList(this.goodsId);
        dest.writeList(this.itemId);
        dest.writeDouble(this.favorableAmount);
        dest.writeInt(this.payStatus);
        dest.writeByte(this.isCashDelivery ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isInCancle ? (byte) 1 : (byte) 0);
        // parentPosition, orderList and order are not written; a restored row has those at -1,
        // null and null.
        dest.writeInt(this.sub_order_id);
    }

    /**
     * Reads fields in the same sequence writeToParcel writes them; adding or moving a field on one
     * side without the other shifts every later read.
     */
    protected OrderListItem(Parcel in) {
        this.name = in.readString();
        this.spec = in.readString();
        this.price = in.readDouble();
        this.orderNumber = in.readString();
        int tmpOrderStatus = in.readInt();
        // -1 restores null; any other value indexes OrderStatus.values() directly.
        this.orderStatus = tmpOrderStatus == -1 ? null : OrderStatus.values()[tmpOrderStatus];
        this.goodsImgUrl = in.createStringArrayList();
        this.goodsCount = in.readInt();
        this.count = in.readInt();
        this.goods_amount = in.readDouble();
        this.need_pay_amount = in.readDouble();
        this.shipping_amount = in.readDouble();
        this.orderCreateTime = in.readLong();
        this.isOrderGoods = in.readByte() != 0;
        this.isCommented = in.readByte() != 0;
        this.orderId = in.readInt();
        this.orderSn = in.readString();
        this.goodsId = new ArrayList<>();
        in.readList(this.goodsId, Integer.class.getClassLoader());
        this.itemId = new ArrayList<>();
        in.readList(this.itemId, Integer.class.getClassLoader());
        this.favorableAmount = in.readDouble();
        this.payStatus = in.readInt();
        this.isCashDelivery = in.readByte() != 0;
        this.isInCancle = in.readByte() != 0;
        this.sub_order_id = in.readInt();
    }

    public static final Creator<OrderListItem> CREATOR = new Creator<OrderListItem>() {
        @Override
        public OrderListItem createFromParcel(Parcel source) {
            return new OrderListItem(source);
        }

        @Override
        public OrderListItem[] newArray(int size) {
            return new OrderListItem[size];
        }
    };

    @Override
    public String toString() {
        return "OrderListItem{" +
                "orderId=" + orderId +
                ", goodsId=" + goodsId +
                ", itemId=" + itemId +
                ", name='" + name + '\'' +
                ", spec='" + spec + '\'' +
                ", price=" + price +
                ", orderNumber='" + orderNumber + '\'' +
                ", orderStatus=" + orderStatus +
                ", goodsImgUrl=" + goodsImgUrl +
                ", goodsCount=" + goodsCount +
                ", count=" + count +
                ", goods_amount=" + goods_amount +
                ", favorableAmount=" + favorableAmount +
                ", need_pay_amount=" + need_pay_amount +
                ", shipping_amount=" + shipping_amount +
                ", orderCreateTime=" + orderCreateTime +
                ", isOrderGoods=" + isOrderGoods +
                ", isCommented=" + isCommented +
                ", parentPosition=" + parentPosition +
                '}';
    }
}

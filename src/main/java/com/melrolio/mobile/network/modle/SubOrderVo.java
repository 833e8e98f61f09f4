/*
 * Carries a list of OrderItem and one SubOrder and implements Parcelable, so the pair can be
 * written to an Android Parcel and rebuilt from it; writeToParcel and the Parcel constructor must
 * handle the fields in the same order.
 */
package com.melrolio.mobile.network.modle;

import android.os.Parcel;
import android.os.Parcelable;

import com.melrolio.mobile.model.OrderItem;
import com.melrolio.mobile.model.SubOrder;

import java.util.ArrayList;
import java.util.List;

public class SubOrderVo implements Parcelable {

    /**
     * "orderItemList": [
     * "suborder":
     */

    private List<OrderItem> orderItemList;
    private SubOrder suborder;

    public List<OrderItem> getOrderItemList() {
        return orderItemList;
    }

    public void setOrderItemList(List<OrderItem> orderItemList) {
        this.orderItemList = orderItemList;
    }

    public SubOrder getSuborder() {
        return suborder;
    }

    public void setSuborder(SubOrder suborder) {
        this.suborder = suborder;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The list goes first and the SubOrder second; the Parcel constructor reads them back in
        // this order, so reordering one side alone breaks rebuilding.
        dest.writeList(this.orderItemList);
        dest.writeParcelable(this.suborder, flags);
    }

    public SubOrderVo() {
    }

    protected SubOrderVo(Parcel in) {
        // A fresh list is made first because readList fills a list it is given rather than
        // returning one.
        this.orderItemList = new ArrayList<OrderItem>();
        in.readList(this.orderItemList, OrderItem.class.getClassLoader());
        this.suborder = in.readParcelable(SubOrder.class.getClassLoader());
    }

    /**
     * Android looks up this static CREATOR field to rebuild single instances and to size arrays of
     * them.
     */
    public static final Parcelable.Creator<SubOrderVo> CREATOR = new Parcelable.Creator<SubOrderVo>() {
        @Override
        public SubOrderVo createFromParcel(Parcel source) {
            return new SubOrderVo(source);
        }

        @Override
        public SubOrderVo[] newArray(int size) {
            return new SubOrderVo[size];
        }
    };
}

/*
 * Shows cart items in a RecyclerView grouped by brand, keeps item and brand selection flags on the
 * CartItem objects themselves, and reports row actions to an ItemClickListener. Items of one brand
 * are expected to sit next to each other: the first item of a run carries the brand header
 * (isFirst) and its typeChecked flag, and the last item of a run gets view type LAST so its bottom
 * divider is hidden. upDateCarList replaces the contents and recomputes every header flag, the
 * selection methods change flags in place and then notify the adapter, and the total and
 * checked-item queries read the same list.
 */
package com.melrolio.mobile.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.melrolio.mobile.model.CartItem;
import com.melrolio.mobile.utils.ImgManagerUtil;
import com.melrolio.mobile.utils.StringUtils;
import com.jalvotro.winetas.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class CartRcvAdapter extends RecyclerView
        .Adapter<CartRcvAdapter.CartViewHolder> {

    /**
     * Both fields are static, so every CartRcvAdapter instance shares them and each constructor
     * call replaces them; the nested CartViewHolder reads list directly in its click handling.
     */
    private static Context context;
    private LayoutInflater inflater;
    private static List<CartItem> list;
    /**
     * Handed to each holder on every bind, so it can be set at any point before rows are bound.
     */
    private ItemClickListener itemClickListener;

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Starts with an empty list; rows appear only after upDateCarList is given a non-empty list.
     */
    public CartRcvAdapter(Context context) {
        CartRcvAdapter.context = context;
        inflater = LayoutInflater.from(CartRcvAdapter.context);
        list = new ArrayList<>();
    }

    /**
     * Copies the given items into the adapter's own list, recomputes each brand header's
     * typeChecked, then does one full redraw. A null or empty argument is ignored, so the previous
     * contents stay on screen; this method cannot empty the cart.
     */
    public void upDateCarList(List<CartItem> cartItems) {
        if (cartItems != null && cartItems.size() > 0) {
            list.clear();
            list.addAll(cartItems);
            //初始化typeCheckBox
            for (CartItem item : list) {
                // Runs once per item, so a brand with three items is recomputed three times; each
                // run gives the same result.
                setTypeHeadIsChecked(item.getBrand_id());
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Returns LAST (2) for the final item of a brand run, MIDDLE (3) for the rest, and -1 out of
     * range. With brand ids [5, 5, 7]: position 0 is MIDDLE, position 1 is LAST because the next
     * id differs, and position 2 is LAST as the final row.
     */
    @Override
    public int getItemViewType(int position) {
        int typeInt = -1;
        if (position >= 0 && position < getItemCount()) {
            boolean isLast = isTypeLast(position);
            if (isLast) {
                typeInt = ItemType.LAST.getI();//最后一个
            } else {
                typeInt = ItemType.MIDDLE.getI();//中间
            }
        }
        return typeInt;
    }

    /**
     * Compares only with the following item, so it is correct only when each brand's items are
     * contiguous; the final position always counts as last.
     */
    private boolean isTypeLast(int position) {
        boolean isLast = false;
        if (position < getItemCount() - 1) {
            int type = list.get(position).getBrand_id();
            CartItem nextCartItem = list.get(position + 1);
            int nextType = nextCartItem.getBrand_id();
            if (type != nextType) {
                isLast = true;
            }
        } else {
            isLast = true;
        }
        return isLast;
    }

    /**
     * 计算选中商品的价格和
     *
     * @return
     */
    public double getSelectGoodsTotal() {
        // Only checked items count. For example, checked subtotals of 12.5 and 30 plus one
        // unchecked item give 42.5; no checked items give 0.
        double[] total = {0};
        for (CartItem cartItem : list) {
            if (cartItem.isChecked()) {
                total[0] += cartItem.getSubtotal();
            }
        }
        return total[0];
    }

    /**
     * 移除商品项
     *
     * @param position
     */
    public void removeCartItem(int position) {
        // Positions outside the list are ignored.
        if (position < list.size() && position >= 0) {
            // If the removed item holds its brand's header and another item of the same brand
            // follows, the header moves to that next item so the brand keeps a header row.
            boolean isFirst = list.get(position).isFirst();
            if (isFirst) {
                boolean isLast = isTypeLast(position);
                if (!isLast) {
                    list.get(position + 1).setFirst(true);
                    notifyItemChanged(position + 1);
                }
            }
            list.remove(position);
            notifyItemRemoved(position);
            // A copy is passed because upDateCarList clears list before adding, which would empty
            // the argument if it were the same list. If the cart is now empty, upDateCarList
            // returns without redrawing, and notifyItemRemoved is the only update.
            List<CartItem> cartItemList = new ArrayList<>();
            cartItemList.addAll(list);
            upDateCarList(cartItemList);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Recomputes typeChecked on the header of the brand of the item at position, and redraws only
     * that header row when the flag actually changes. An unchecked item counts against the header
     * only when itemEnable() is true, so a brand whose unchecked items are all unsellable still
     * reads as fully selected. If several items of the brand have isFirst set, the last one found
     * is used.
     */
    public void typeIsSelectAll(int position) {
        CartItem cartItem = getItem(position);
        CartItem typeHeadItem = null;
        boolean isSelect = true;
        //找到该类型中不是选中的商品
        for (CartItem item : list) {
            if (item.getBrand_id() == cartItem.getBrand_id()) {
                if (item.isFirst()) {
                    typeHeadItem = item;
                }
                if (!item.isChecked()) {//不选中
                    if (item.itemEnable()) {//若是销售状态
                        isSelect = false;
                    }
                }
            }
        }
        if (typeHeadItem != null) {
            if (isSelect != typeHeadItem.isTypeChecked()) {//状态改变了
                typeHeadItem.setTypeChecked(isSelect);
                int cPosition = list.indexOf(typeHeadItem);
                notifyItemChanged(cPosition);
            }
        }
    }

    /**
     * Uses the same rule as typeIsSelectAll, but takes the first isFirst item, always writes the
     * flag and sends no notification; upDateCarList redraws after calling it.
     */
    private void setTypeHeadIsChecked(int brandId) {
        boolean isSelect = true;
        CartItem typeHeadItem = null;
        //找到该类型中不是选中的商品
        for (CartItem item : list) {
            if (item.getBrand_id() == brandId) {
                if (typeHeadItem == null && item.isFirst()) {
                    typeHeadItem = item;
                }
                if (!item.isChecked()) {//不选中
                    if (item.itemEnable()) {//若是销售状态
                        isSelect = false;
                    }
                }
            }
        }
        if (typeHeadItem != null) {
            typeHeadItem.setTypeChecked(isSelect);
        }
    }

    /**
     * An empty cart gives false. Otherwise the result is true unless some sellable item is
     * unchecked, so a cart of only unsellable items gives true; the loop stops at the first
     * sellable unchecked item.
     */
    public boolean isCheckAll() {
        boolean isSelect = true;
        if (list.size() != 0) {
            for (CartItem cartItem : list) {
                if (!cartItem.isChecked()) {//不选中
                    if (cartItem.itemEnable()) {//若是销售状态
                        isSelect = false;
                        break;
                    }
                }
            }
        } else {
            isSelect = false;
        }
        return isSelect;
    }

    /**
     * 改变全部选择框状态
     */
    public void changerAllCheckBox(boolean isSelect) {
        // Does nothing on an empty list. Header items get typeChecked set to isSelect whatever
        // their sellability, while each item ends up checked only when isSelect and itemEnable()
        // are both true.
        if (list.size() > 0) {
            for (CartItem cartItem : list) {
                if (cartItem.isFirst()) {
                    cartItem.setTypeChecked(isSelect);
                }
                cartItem.setChecked(isSelect && cartItem.itemEnable());
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Sets every sellable item of the brand; unsellable ones are left unchecked. The header's
     * typeChecked is left unchanged here.
     */
    public void checkItemByBrandId(int typeId, boolean isCheck) {
        for (CartItem item : list) {
            if (item.getBrand_id() == typeId) {
                item.setChecked(isCheck && item.itemEnable());
            }
        }
        // Redraws every row, including rows of other brands.
        notifyDataSetChanged();
    }

    /**
     * 得到选中的商品项
     *
     * @return
     */
    public List<CartItem> getCheckCartItem() {
        // Builds a new list on each call, holding the same CartItem objects, so changing a
        // returned item changes the adapter's data.
        List<CartItem> checkList = new ArrayList<>();
        for (CartItem cartItem : list) {
            if (cartItem.isChecked()) {
                checkList.add(cartItem);
            }
        }
        return checkList;
    }

    /**
     * No bounds check; an invalid position throws from List.get.
     */
    public CartItem getItem(int position) {
        return list.get(position);
    }

    @Override
    public void onBindViewHolder(CartViewHolder holder, int position) {
        CartItem c = getItem(position);
        // The listener is reassigned on every bind, so a listener set after holders exist reaches
        // them at their next bind.
        holder.setItemClickListener(itemClickListener);
        holder.setCartItem(c, context);
    }

    @Override
    public CartRcvAdapter.CartViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = inflater.inflate(R.layout.fragment_cart_list_item, parent, false);
        CartViewHolder viewHolder = new CartViewHolder(v);
        // The divider is fixed when the holder is created. RecyclerView reuses holders only for
        // rows of the same view type, so LAST rows keep it hidden and MIDDLE rows keep it shown.
        viewHolder.setBaseLineVisibility(viewType != ItemType.LAST.getI());
        return viewHolder;
    }

    /**
     * Each position passed here is the holder's adapter position at click time. For quantity,
     * input, delete and header clicks the holder only calls these methods, so the implementation
     * must change the data itself.
     */
    public interface ItemClickListener {
        public void onItemClick(int position);

        public void showGoodsDetails(int goodsId);

        public void deleteItem(int position);

        public void inputNumber(int position, int number);

        public void onTypeHeadCheckChange(int position);

        public void onUpdateProductClick(int position, int number);
    }

    static class CartViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {//ViewHolder
        @Bind(R.id.cart_cb)
        CheckBox cartCb;//商品选中框
        @Bind(R.id.cart_single_product_select)
        RelativeLayout cartSingleProductSelect;//商品选中整体框
        @Bind(R.id.cart_image)
        ImageView cartImage;//商品图像
        @Bind(R.id.pre_sale_txt)
        TextView preSaleTxt;//商品状态标签
        @Bind(R.id.context_layout)
        ViewGroup contextLayout;//商品图像点击
        @Bind(R.id.delete_txt)
        TextView deleteTxt;//删除整体框

        @Bind(R.id.cart_single_product_detail_icon)
        RelativeLayout cartSingleProductDetailIcon;//商品详情
        @Bind(R.id.cart_name)
        TextView cartName;//商品名
        @Bind(R.id.spec_txt)
        TextView specTxt;//商品规格

        @Bind(R.id.cart_single_product_name_new)
        TextView cartSingleProductNameNew;//商品名称

        @Bind(R.id.cart_price)
        TextView cartPrice;//金额(单价)
        @Bind(R.id.cart_single_product_num_reduce)
        ImageButton cartSingleProductNumReduce;//数量-
        @Bind(R.id.cart_single_product_et_num)
        EditText cartSingleProductEtNum;//数量
        @Bind(R.id.cart_single_product_num_add)
        ImageButton cartSingleProductNumAdd;//数量+
        @Bind(R.id.cart_single_product_num_edit)
        RelativeLayout cartSingleProductNumEdit;//数量修改layout
        @Bind(R.id.cart_single_product_detail_layout)
        RelativeLayout cartSingleProductDetailLayout;//商品详情整体框

        @Bind(R.id.goods_head_layout)
        View goodHeadLayout;//商品类型标题框
        @Bind(R.id.check_all_type_cb)
        CheckBox typeCheckBox;//商品类型选中框
        @Bind(R.id.goods_type_name)
        TextView goodsTypeName;//商品类型名

        @Bind(R.id.base_line_view)
        View baseLineView;//底部分割线
        ItemClickListener itemClickListener;

        void setItemClickListener(ItemClickListener itemClickListener) {
            this.itemClickListener = itemClickListener;
        }

        private void setBaseLineVisibility(boolean visible) {
            this.baseLineView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }

        /**
         * The item from the last setCartItem call; click handling reads and toggles it directly.
         */
        private CartItem cartItem;
        boolean isOpenKey;

        CartViewHolder(View itemView) {
            super(itemView);
            // Must run before the setOnClickListener calls below, which use fields that
            // ButterKnife.bind fills.
            ButterKnife.bind(this, itemView);
            contextLayout.setOnClickListener(this);
            cartSingleProductSelect.setOnClickListener(this);
            cartSingleProductNumReduce.setOnClickListener(this);
            cartSingleProductNumAdd.setOnClickListener(this);
            goodHeadLayout.setOnClickListener(this);
            deleteTxt.setOnClickListener(this);
            cartSingleProductEtNum.setOnClickListener(this);
        }

        /**
         * Each call sets every view, in both its shown and hidden states, because a recycled
         * holder may still show an earlier item.
         */
        void setCartItem(CartItem cartItem, Context context) {
            this.cartItem = cartItem;

            cartName.setText(cartItem.getName());

            String price = StringUtils.formatAmount(context, cartItem.getPrice());
            cartPrice.setText(price);
            ImgManagerUtil.getInstance().LoadContextBitmap(context,
                    cartItem.getImage_default(), cartImage);

            preSaleTxtShow();

            specTxt.setText(cartItem.getSpecs());
            cartSingleProductEtNum.setText(String.valueOf(cartItem.getNum()));

            cartCb.setChecked(cartItem.isChecked());

            // Only the first item of a brand shows the brand header and its checkbox; a blank
            // brand name falls back to a fixed label.
            if (cartItem.isFirst()) {
                goodHeadLayout.setVisibility(View.VISIBLE);
                typeCheckBox.setChecked(cartItem.isTypeChecked());
                goodsTypeName.setText(StringUtils.isEmpty(cartItem.getBrandname()) ? "其他" : cartItem.getBrandname());
            } else {
                goodHeadLayout.setVisibility(View.GONE);
            }

        }


        /**
         * 预售字段的显示
         */
        private void preSaleTxtShow() {
            // The checks run in order: invalid first, then market or product disabled, then stock
            // of zero or less. Each of these shows a grey label and a grey checkbox background, so
            // only a sellable, in-stock item gets the normal background and, if flagged, the
            // presale label.
            if (cartItem.isOff()) {
                //已失效
                preSaleTxt.setVisibility(View.VISIBLE);
                preSaleTxt.setText("已失效");
                preSaleTxt.setBackgroundResource(R.color.C10);
                cartCb.setBackgroundResource(R.drawable.shape_circle_dcdcdc);
            } else if (!cartItem.getMarket_enable() || !cartItem.isProductEnable()) {
                //已下架
                preSaleTxt.setVisibility(View.VISIBLE);
                preSaleTxt.setText("已下架");
                preSaleTxt.setBackgroundResource(R.color.C10);
                cartCb.setBackgroundResource(R.drawable.shape_circle_dcdcdc);
            } else {
                if (cartItem.getEnable_store() <= 0) {
                    //缺货
                    preSaleTxt.setVisibility(View.VISIBLE);
                    preSaleTxt.setText("缺货");
                    preSaleTxt.setBackgroundResource(R.color.C10);
                    cartCb.setBackgroundResource(R.drawable.shape_circle_dcdcdc);
                } else {
                    cartCb.setBackgroundResource(R.drawable.button_l);
                    //正常销售状态的商品 是否显示预售status
                    if (cartItem.IsPreSale()) {
                        preSaleTxt.setVisibility(View.VISIBLE);
                        preSaleTxt.setText("预售");
                        preSaleTxt.setBackgroundResource(R.color.coupon_bg_2);
                    } else {
                        preSaleTxt.setVisibility(View.GONE);
                    }
                }
            }
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.context_layout://商品详情
                    int goods_id = cartItem.getGoods_id();
                    itemClickListener.showGoodsDetails(goods_id);
                    break;
                case R.id.cart_single_product_select://商品选中
                    // Clicks on unsellable items are ignored, so their checkbox cannot be toggled
                    // from the row.
                    if (cartItem.itemEnable()) {//若是销售状态
                        cartItem.setChecked(!cartItem.isChecked());
                        cartCb.setChecked(cartItem.isChecked());
                        // The adapter is not notified here; the header flag and the totals depend
                        // on what the listener does.
                        itemClickListener.onItemClick(getAdapterPosition());
                    }
                    break;
                case R.id.cart_single_product_num_reduce:
                case R.id.cart_single_product_num_add://数量+-
                    // An empty quantity field is first filled with 1, so pressing add on an empty
                    // field sends 2.
                    if (TextUtils.isEmpty(cartSingleProductEtNum.getText())) {
                        cartSingleProductEtNum.setText("1");
                    }
                    String num = cartSingleProductEtNum.getText().toString();
                    int enable_store = Integer.parseInt(num);
                    if (v.getId() == R.id.cart_single_product_num_add) {
                        enable_store = enable_store + 1;
                    } else {
                        enable_store = list.get(getPosition()).getEnable_store();
                        if (Integer.parseInt(num) > enable_store) {
                            enable_store = enable_store;
                        } else {
                            enable_store = Integer.parseInt(num) - 1;
                        }
                    }
                    // Only reports the requested quantity; neither the field text nor cartItem
                    // changes here.
                    itemClickListener.onUpdateProductClick(getAdapterPosition(), enable_store);
                    break;
                case R.id.cart_single_product_et_num://点击后输入框变为数量加减数量按钮可用
                    // Expects the field to hold a whole number; Integer.parseInt throws on empty
                    // or non-numeric text.
                    String inputStr = cartSingleProductEtNum.getText().toString();
                    int sum = Integer.parseInt(inputStr);
                    itemClickListener.inputNumber(getAdapterPosition(), sum);
                    break;
                case R.id.delete_txt://删除整体
                    itemClickListener.deleteItem(getAdapterPosition());
                    break;
                case R.id.goods_head_layout://商品类型整体
                    // Only reports the header click; changing the brand's selection is left to the
                    // listener, for example through checkItemByBrandId and typeIsSelectAll.
                    itemClickListener.onTypeHeadCheckChange(getAdapterPosition());
                    break;
            }
        }

    }

    /**
     * Codes used as RecyclerView view types; getItemViewType produces only LAST and MIDDLE, or -1
     * out of range.
     */
    public enum ItemType {
        HEAD(1),
        LAST(2),
        MIDDLE(3),
        BOTH(4),
        ;

        int i;


        ItemType(int i) {
            this.i = i;
        }

        public int getI() {
            return i;
        }
    }

}

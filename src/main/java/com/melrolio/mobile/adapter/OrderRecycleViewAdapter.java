/*
 * Shows orders and single goods together in a RecyclerView. upDateList replaces and loadMoreList
 * extends the adapter's own list of OrderListItem objects; getItemViewType reads isOrderGoods to
 * choose a view type, onCreateViewHolder inflates an order row or a goods row for it, and
 * onBindViewHolder hands the item to that holder's setView. OrderViewHolder lays out thumbnails,
 * status text and up to three action buttons by order status, while GoodsItemHolder shows one
 * product with a comment button. Taps leave through two listener interfaces, which should be set
 * before rows are created because each holder keeps the listener it got.
 */
package com.melrolio.mobile.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melrolio.mobile.enums.OrderAction;
import com.melrolio.mobile.enums.OrderPayStatus;
import com.melrolio.mobile.enums.OrderStatus;
import com.melrolio.mobile.model.OrderItem;
import com.melrolio.mobile.model.viewModel.OrderListItem;
import com.melrolio.mobile.utils.ImgManagerUtil;
import com.melrolio.mobile.utils.StringUtils;
import com.melrolio.mobile.utils.TimeUtil;
import com.jalvotro.winetas.R;
import com.zhy.autolayout.AutoRelativeLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单列表adapter
 */
public class OrderRecycleViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Used for inflating, string lookups and image loading; passed to every setView call.
     */
    private Context context;
    private LayoutInflater inflater;
    private OrderItemClickListener itemClickListener;
    private GoodsItemClickListener goodsItemClickListener;
    /**
     * The adapter's own list: updates copy entries into it, so later adds or removes in the
     * caller's list do not reach the adapter until the next update call.
     */
    private List<OrderListItem> orderList = new ArrayList<>();

    /**
     * Holders capture the listener in their constructor, so setting it after rows exist leaves
     * those holders with the old value, possibly null.
     */
    public void setItemClickListener(OrderItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Same timing rule as setItemClickListener: only GoodsItemHolder instances created afterwards
     * receive the new listener.
     */
    public void setGoodsItemClickListener(GoodsItemClickListener goodsItemClickListener) {
        this.goodsItemClickListener = goodsItemClickListener;
    }

    /**
     * The inflater comes from the given context, so row views are inflated with its theme.
     */
    public OrderRecycleViewAdapter(Context c) {
        context = c;
        inflater = LayoutInflater.from(context);
    }

    /**
     * 更新列表数据
     */
    public void upDateList(List<OrderListItem> orderList) {
        // A null list is ignored and keeps the current rows; an empty list clears them. Clearing
        // before addAll keeps the same list object, and notifyDataSetChanged rebinds every visible
        // row.
        if (orderList != null) {
            this.orderList.clear();
            this.orderList.addAll(orderList);
            notifyDataSetChanged();
        }
    }

    /**
     * 加载更多订单
     */
    public void loadMoreList(List<OrderListItem> orderList) {
        // Appends after the existing rows; null does nothing. With 10 rows and 5 new items the
        // adapter ends with 15 and rebinds all of them, not just the new range.
        if (orderList != null) {
            this.orderList.addAll(orderList);
            notifyDataSetChanged();
        }
    }

    /**
     * 移除订单item
     */
    public void removeItem(int position) {
        // The size check only stops removal on an empty list; position must still lie in 0 to
        // size-1 or List.remove throws. notifyItemRemoved lets RecyclerView animate just that row
        // out.
        if (orderList != null && orderList.size() > 0) {
            orderList.remove(position);
            notifyItemRemoved(position);
        }
    }

    /**
     * The base implementation ignores payloads and calls the two-argument onBindViewHolder, so
     * partial updates still rebind the whole row.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        super.onBindViewHolder(holder, position, payloads);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        View v;
        // Type 1 gives an order row; every other value, including 2 for goods and the 0 returned
        // for an out-of-range position, gives a goods row.
        switch (viewType) {
            case 1:
                v = inflater.inflate(R.layout.list_item_order, parent, false);
                holder = new OrderViewHolder(v, itemClickListener);
                break;
            default:
                v = inflater.inflate(R.layout.list_item_order_goods_layout1, parent, false);
                holder = new GoodsItemHolder(v, goodsItemClickListener);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Dispatches on the holder's class rather than the view type, so the item at position must
        // match what getItemViewType reported when the holder was made.
        if (holder instanceof OrderViewHolder) {
            ((OrderViewHolder) holder).setView(orderList.get(position), context);
        } else if (holder instanceof GoodsItemHolder) {
            ((GoodsItemHolder) holder).setView(orderList.get(position), context);
        }
    }

    // 2：单个商品项，1：订单项，越界时返回0
    @Override
    public int getItemViewType(int position) {
        // Example: for a list [order, goods], position 0 yields 1 and position 1 yields 2.
        if (position >= 0 && orderList.size() > position) {
            return orderList.get(position).isOrderGoods() ? 2 : 1;
        } else {
            return 0;
        }
    }

    /**
     * 返回指定位置的订单对象
     */
    public OrderListItem getItemData(int position) {
        // Returns null instead of throwing for a position outside the list, such as
        // RecyclerView.NO_POSITION (-1) from getAdapterPosition.
        return (position >= 0 && position < orderList.size()) ? orderList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // The base method returns RecyclerView.NO_ID, so items carry no ids.
        return super.getItemId(position);
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
    }

    @Override
    public int getItemCount() {
        // Orders and goods rows both live in orderList, so they are counted together.
        return orderList.size();
    }

    /**
     * Row for a whole order: goods summary, amount, product count, status and bottom buttons.
     * Holders are reused for different orders, so setView must reset every visibility it may have
     * changed on an earlier bind.
     */
    static class OrderViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @Bind(R.id.order_number)
        TextView orderNumber;
        @Bind(R.id.order_status)
        TextView orderStatus;

        @Bind(R.id.goods_name_txt)
        TextView goodsNameTxt;
        @Bind(R.id.goods_space_txt)
        TextView goodsSpaceTxt;
        @Bind(R.id.application_date_txt)
        TextView goodsPriceTxt;
        @Bind(R.id.goods_count_txt)
        TextView goodsCountTxt;
        @Bind(R.id.goods_info_layout)
        AutoRelativeLayout goodsInfoLayout;
        @Bind(R.id.goods_img)
        ImageView goodsImg1;
        @Bind(R.id.goods_img2)
        ImageView goodsImg2;
        @Bind(R.id.goods_img3)
        ImageView goodsImg3;
        @Bind(R.id.goods_img4)
        ImageView goodsImg4;
        /**
         * goodsImg and preSaleTxts index the four bound slots 0 to 3, filled in the constructor,
         * so initView can loop over them.
         */
        ImageView[] goodsImg = new ImageView[4];

        @Bind(R.id.pre_sale_txt1)
        TextView preSaleTxt1;
        @Bind(R.id.pre_sale_txt2)
        TextView preSaleTxt2;
        @Bind(R.id.pre_sale_txt3)
        TextView preSaleTxt3;
        @Bind(R.id.pre_sale_txt4)
        TextView preSaleTxt4;
        TextView[] preSaleTxts = new TextView[4];

        @Bind(R.id.goods_img_layout)
        View goodsImgLayout;
        @Bind(R.id.goods_amount_txt)
        TextView goodsAmountTxt;
        @Bind(R.id.product_count_txt)
        TextView productCountTxt;
        @Bind(R.id.goods_item_layout)
        View goodsItemLayout;
        @Bind(R.id.bottom_layout)
        View bottomLayout;
        @Bind(R.id.pay_time_lab_txt)
        TextView payTimeLabTxt;
        @Bind(R.id.pay_time_txt)
        TextView payTimeTxt;
        @Bind(R.id.bottom_btn_txt3)
        TextView bottomBtnTxt3;
        @Bind(R.id.bottom_btn_txt2)
        TextView bottomBtnTxt2;
        @Bind(R.id.bottom_btn_txt1)
        TextView bottomBtnTxt1;

        private OrderItemClickListener itemClickListener;

        OrderViewHolder(View itemView, OrderItemClickListener itemClickListener) {
            super(itemView);
            // ButterKnife.bind must run first: it fills the annotated fields that the array copies
            // and setOnClickListener calls below read.
            ButterKnife.bind(this, itemView);
            goodsImg[0] = goodsImg1;
            goodsImg[1] = goodsImg2;
            goodsImg[2] = goodsImg3;
            goodsImg[3] = goodsImg4;
            preSaleTxts[0] = preSaleTxt1;
            preSaleTxts[1] = preSaleTxt2;
            preSaleTxts[2] = preSaleTxt3;
            preSaleTxts[3] = preSaleTxt4;
            // All four views share this holder as listener; onClick tells them apart by view id.
            bottomBtnTxt1.setOnClickListener(this);
            bottomBtnTxt2.setOnClickListener(this);
            bottomBtnTxt3.setOnClickListener(this);
            goodsItemLayout.setOnClickListener(this);
            this.itemClickListener = itemClickListener;
        }

        /**
         * Fills the goods area from getGoodsImgUrl: no URL shows a blank single-goods block, one
         * URL shows name, price, spec and count beside one image, and two or more show only
         * thumbnails. Amount, order number and product count are set in every case.
         */
        private void initView(OrderListItem orderItems, Context context) {
            double amount = orderItems.getNeed_pay_amount();
            String formattedAmount = StringUtils.formatAmount(context, amount);
            goodsAmountTxt.setText(formattedAmount);
            String orderNumberText = context.getResources().getString(R.string.order_number_, orderItems.getOrderNumber());
            orderNumber.setText(orderNumberText);
            String productCount = context.getResources().getString(R.string.logistics_goods_count, orderItems.getCount());
            productCountTxt.setText(productCount);
            // getGoodsImgUrl must not return null here, since size() is called on it directly.
            List<String> imgUrl = orderItems.getGoodsImgUrl();
            // 没有商品
            if (imgUrl.size() == 0) {
                // Placeholder values: price 0.0, count 0 and an empty URL loaded into the first
                // image.
                goodsInfoLayout.setVisibility(View.VISIBLE);
                goodsImgLayout.setVisibility(View.GONE);
                goodsNameTxt.setText("");
                String price = StringUtils.formatAmount(context, 0.0);
                goodsPriceTxt.setText(price);
                goodsSpaceTxt.setText("");
                String itemCount = StringUtils.getStringWildcard(R.string.order_goods_count, context, 0);
                goodsCountTxt.setText(itemCount);
                ImgManagerUtil.getInstance().LoadContextBitmap(context, "", goodsImg1);
            // 多个商品
            } else if (imgUrl.size() > 1) {
                goodsInfoLayout.setVisibility(View.GONE);
                goodsImgLayout.setVisibility(View.VISIBLE);
                // Visits all four slots so a reused row drops leftovers: with 3 URLs, slots 0 to 2
                // load images while slot 3 and its label are hidden; URLs past the fourth are not
                // shown.
                for (int i = 0; i < 4; i++) {

                    // 这里为了在4个图片View添加图片
                    if (i >= imgUrl.size()) {
                        goodsImg[i].setVisibility(View.GONE);
                        preSaleTxts[i].setVisibility(View.GONE);
                    } else {
                        goodsImg[i].setVisibility(View.VISIBLE);
                        ImgManagerUtil.getInstance().LoadContextBitmap(context, imgUrl.get(i), goodsImg[i]);

                        // Pre-sale flags come from getOrderList at the same index as the image
                        // URL; the size check keeps a shorter order list from throwing and leaves
                        // the label hidden.
                        List<OrderItem> list = orderItems.getOrderList();
                        // 如果是预售，判断是否在列表内预售商品，ui上需要显示预售标签
                        if (list.size() > i && list.get(i).getIspresale()) {
                            preSaleTxts[i].setVisibility(View.VISIBLE);
                        } else {
                            preSaleTxts[i].setVisibility(View.GONE);
                        }
                    }
                }
            // 一个商品
            } else {
                // Exactly one URL here; the name, price, spec and count come from the
                // OrderListItem itself, not from its order list.
                String item = imgUrl.get(0);
                goodsInfoLayout.setVisibility(View.VISIBLE);
                goodsImgLayout.setVisibility(View.GONE);
                goodsNameTxt.setText(orderItems.getName());
                String price = StringUtils.formatAmount(context, orderItems.getPrice());
                goodsPriceTxt.setText(price);
                goodsSpaceTxt.setText(orderItems.getSpec());
                String itemCount = StringUtils.getStringWildcard(R.string.order_goods_count, context, orderItems.getGoodsCount());
                goodsCountTxt.setText(itemCount);
                ImgManagerUtil.getInstance().LoadContextBitmap(context, item, goodsImg1);

                // Only the first pre-sale label is set, and getOrderList must have at least one
                // entry for this get(0).
                OrderItem orderItem = orderItems.getOrderList().get(0);
                if (orderItem.getIspresale()) {
                    preSaleTxts[0].setVisibility(View.VISIBLE);
                } else {
                    preSaleTxts[0].setVisibility(View.GONE);
                }
            }
        }

        /**
         * initView runs first so the goods area is filled before the status branch sets the bottom
         * bar. getOrderStatus must not return null: switching on a null enum throws
         * NullPointerException.
         */
        void setView(OrderListItem order, Context context) {
            initView(order, context);
            OrderStatus os = order.getOrderStatus();
            switch (os) {
                // 下单一小时内显示剩余付款分钟数，超时则显示为已取消
                case 待付款:
                    orderStatus.setText(os.getOrderDetailsStatusName());
                    bottomLayout.setVisibility(View.VISIBLE);
                    // Cash-on-delivery orders hide the bottom bar right after it was made visible,
                    // so no pay button or timer appears.
                    if (order.isCashDelivery()) {
                        bottomLayout.setVisibility(View.GONE);
                    } else {
                        payTimeLabTxt.setVisibility(View.VISIBLE);
                        payTimeTxt.setVisibility(View.VISIBLE);
                        OrderAction.去支付.setView(bottomBtnTxt1, context);
                        OrderAction.取消订单.setView(bottomBtnTxt2, context);
                        long createTime = order.getOrderCreateTime();
                        long current = TimeUtil.calculateToCurrent(createTime);
                        // Countdown example: with current = 1500, 1500/60 = 25 and the label gets
                        // 60 - 25 = 35. At current = 3600 it shows 0; above 3600 the else branch
                        // runs.
                        if (current <= 60 * 60) {
                            String time = StringUtils.getStringWildcard(R.string.order_timing, context, 60 - (int) (current / 60));
                            payTimeTxt.setText(time);
                            bottomBtnTxt1.setVisibility(View.VISIBLE);
                            bottomBtnTxt2.setVisibility(View.VISIBLE);
                            bottomBtnTxt3.setVisibility(View.GONE);
                        } else {
                            // Only the displayed texts change; the OrderListItem keeps its pending
                            // status, and all three buttons are hidden.
                            payTimeTxt.setText("订单已超时");
                            orderStatus.setText("已取消");
                            bottomBtnTxt1.setVisibility(View.GONE);
                            bottomBtnTxt2.setVisibility(View.GONE);
                            bottomBtnTxt3.setVisibility(View.GONE);
                        }
                    }
                    break;
                // No buttons for this status; hiding bottomLayout hides them all at once.
                case 待确认:
                    orderStatus.setText(os.getOrderDetailsStatusName());
                    bottomLayout.setVisibility(View.GONE);
                    break;
                case 待发货:
                    orderStatus.setText(os.getOrderDetailsStatusName());
                    bottomLayout.setVisibility(View.VISIBLE);
                    // Both timer views are hidden explicitly because a reused holder may have
                    // shown them for a pending-payment order.
                    payTimeLabTxt.setVisibility(View.GONE);
                    payTimeTxt.setVisibility(View.GONE);
                    bottomBtnTxt1.setVisibility(View.VISIBLE);
                    OrderAction.取消订单.setView(bottomBtnTxt1, context);
                    bottomBtnTxt2.setVisibility(View.GONE);
                    bottomBtnTxt3.setVisibility(View.GONE);
                    break;
                case 待收货:
                    orderStatus.setText(os.getOrderDetailsStatusName());
                    bottomLayout.setVisibility(View.VISIBLE);
                    payTimeLabTxt.setVisibility(View.GONE);
                    payTimeTxt.setVisibility(View.GONE);
                    bottomBtnTxt1.setVisibility(View.VISIBLE);
                    OrderAction.确认收货.setView(bottomBtnTxt1, context);
                    bottomBtnTxt2.setVisibility(View.VISIBLE);
                    OrderAction.查看物流.setView(bottomBtnTxt2, context);
                    bottomBtnTxt3.setVisibility(View.GONE);
                    break;
                // Button 1 reflects isCommented and button 2 opens logistics; the status text is
                // set directly below rather than from getOrderDetailsStatusName.
                case 已完成:
                    // 货到付款且未付款时显示"待确认付款"
                    bottomLayout.setVisibility(View.VISIBLE);
                    payTimeLabTxt.setVisibility(View.GONE);
                    payTimeTxt.setVisibility(View.GONE);
                    bottomBtnTxt3.setVisibility(View.GONE);
                    bottomBtnTxt2.setVisibility(View.VISIBLE);
                    bottomBtnTxt1.setVisibility(View.VISIBLE);
                    OrderAction.查看物流.setView(bottomBtnTxt2, context);

                    if (order.isCommented()) {
                        OrderAction.已经评价.setView(bottomBtnTxt1, context);
                    } else {
                        OrderAction.未评价.setView(bottomBtnTxt1, context);
                    }
                    // A pay status of 0 on a cash-on-delivery order changes only the label; the
                    // buttons stay the same.
                    if (order.isCashDelivery() && order.getPayStatus() == 0) {
                        orderStatus.setText("待确认付款");
                    } else {
                        orderStatus.setText("已完成");
                    }
                    break;
                case 已取消:
                    // Sub-orders get no bottom bar; other cancelled orders get a single delete
                    // button.
                    if (!order.isSubOrder()) {
                        bottomLayout.setVisibility(View.VISIBLE);
                        payTimeLabTxt.setVisibility(View.GONE);
                        payTimeTxt.setVisibility(View.GONE);
                        bottomBtnTxt3.setVisibility(View.GONE);
                        bottomBtnTxt2.setVisibility(View.GONE);
                        bottomBtnTxt1.setVisibility(View.VISIBLE);
                        OrderAction.删除订单.setView(bottomBtnTxt1, context);
                    } else {
                        bottomLayout.setVisibility(View.GONE);
                    }
                    orderStatus.setText("已取消");
                    break;
                // Any other status shows the completed text with no bottom bar.
                default:
                    orderStatus.setText("已完成");
                    bottomLayout.setVisibility(View.GONE);
                    break;
            }
        }

        @Override
        public void onClick(View view) {
            // getAdapterPosition may be RecyclerView.NO_POSITION while the adapter is changing;
            // listeners get that value unchanged and can check it with getItemData.
            switch (view.getId()) {
                case R.id.goods_item_layout:
                    itemClickListener.onItemClick(getAdapterPosition());
                    break;
                case R.id.bottom_btn_txt1:
                case R.id.bottom_btn_txt2:
                case R.id.bottom_btn_txt3:
                    // The action is the tapped button's tag cast to OrderAction; a button without
                    // a tag passes null.
                    OrderAction oa = (OrderAction) view.getTag();
                    itemClickListener.onButtonClick(getAdapterPosition(), oa);
                    break;
            }
        }
    }

    /**
     * onItemClick receives taps on an order row's goods area, onButtonClick taps on a bottom
     * button together with its action.
     */
    public interface OrderItemClickListener {
        void onItemClick(int position);

        void onButtonClick(int position, OrderAction oa);
    }

    /**
     * onClickComment gets the row position from the comment button; showGoodsDetails gets the
     * first goods id of a goods row, not a position.
     */
    public interface GoodsItemClickListener {
        void onClickComment(int position);

        void showGoodsDetails(int goodsId);
    }

    /**
     * Row for a single product, bound from the same OrderListItem type as an order row.
     */
    static class GoodsItemHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.goods_img)
        ImageView goodsImg;
        @Bind(R.id.goods_name_txt)
        TextView nameTxt;
        @Bind(R.id.goods_space_txt)
        TextView spaceTxt;
        @Bind(R.id.application_date_txt)
        TextView priceTxt;
        @Bind(R.id.goods_count_txt)
        TextView countTxt;
        @Bind(R.id.comment_txt)
        TextView commentTxt;

        /**
         * Set by setView and read by the row click listener, so it tracks the item last bound;
         * before the first bind it is null.
         */
        private OrderListItem orderListItem;

        private GoodsItemClickListener itemClickListener;

        GoodsItemHolder(View itemView, GoodsItemClickListener itemClickListener) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            this.itemClickListener = itemClickListener;
            // A tap anywhere on the row opens product details using the first entry of getGoodsId
            // from the item last bound.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    GoodsItemHolder.this.itemClickListener.showGoodsDetails(orderListItem.getGoodsId().get(0));
                }
            });
        }

        /**
         * Stores the item for the row click, then fills the text fields and picks the comment
         * button's action from isCommented.
         */
        private void setView(OrderListItem orderItem, Context context) {
            orderListItem = orderItem;
            nameTxt.setText(orderItem.getName());
            spaceTxt.setText(orderItem.getSpec());
            double price = orderItem.getPrice();
            String formattedPrice = StringUtils.formatAmount(context, price);
            priceTxt.setText(formattedPrice);
            if (orderItem.isCommented()) {
                OrderAction.已经评价.setView(commentTxt, context);
            } else {
                OrderAction.未评价.setView(commentTxt, context);
            }
            String itemCount = StringUtils.getStringWildcard(R.string.order_goods_count, context, orderItem.getGoodsCount());
            countTxt.setText(itemCount);
            List<String> urls = orderItem.getGoodsImgUrl();
            // The image loads only when getGoodsImgUrl is non-null and non-empty, using the first
            // URL; the text fields are set in every case.
            if (urls != null && urls.size() > 0)
                ImgManagerUtil.getInstance().LoadContextBitmap(context, urls.get(0), goodsImg);
        }

        /**
         * Reached through the binder's debouncing listener on comment_txt; the switch has that
         * single case.
         */
        @OnClick(R.id.comment_txt)
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.comment_txt:
                    itemClickListener.onClickComment(getAdapterPosition());
                    break;
            }
        }
    }
}

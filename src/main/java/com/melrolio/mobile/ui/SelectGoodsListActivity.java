/*
 * Shows the goods of one sub-order as rows in one of two modes. In return mode the user picks a
 * single returnable item and presses the right title button to open SalesReturnActivity. In
 * comment mode each row's comment button opens CommentActivity. The static launchers set the
 * extras that initIntent reads; onCreate then asks the presenter for the matching list, and
 * initGoodsList inflates one ItemViewHolder per item into itemContextLayout. The picked item lives
 * in the static selectOrderItem, which both the activity and the static holder class write and
 * which is cleared on hand-off and in onDestroy.
 */
package com.melrolio.mobile.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melrolio.mobile.base.mvp.MvpActivity;
import com.melrolio.mobile.enums.OrderAction;
import com.melrolio.mobile.model.OrderItem;
import com.melrolio.mobile.presenter.SelectGoodsPresenter;
import com.melrolio.mobile.utils.ImgManagerUtil;
import com.melrolio.mobile.utils.StringUtils;
import com.jalvotro.winetas.R;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.List;

public class SelectGoodsListActivity extends MvpActivity<SelectGoodsPresenter> implements SelectGoodsPresenter
        .SelectGoodView {

    /**
     * These extra keys are shared by the two launchers and initIntent, so a key changed in one
     * place must change in both.
     */
    private static final String IS_RETURN = "listType";
    private static final String ORDER_SN = "orderSn";
    private static final String SUB_ORDER_SN = "subOrderSn";
    private static final String NAME = "name";
    private static final String PHONE = "phone";
    @Bind(R.id.title_text)
    TextView commonTitleText;
    @Bind(R.id.tv_right)
    TextView tvRight;
    @Bind(R.id.item_context_layout)
    LinearLayout itemContextLayout;
    boolean isReturn = false;
    private List<ItemViewHolder> holders;
    private String name;
    private String phone;
    /**
     * Static so the static ItemViewHolder.setCartCb can clear it; it therefore outlives the
     * activity unless reset.
     */
    private static OrderItem selectOrderItem;
    private String orderSn = "";
    private String subOrderSn = "";
    /**
     * Example: tapping unchecked row A sets the selection to A, checks A and unchecks every other
     * row; tapping A again sets the selection to A, then setCartCb sees A already checked,
     * unchecks it and resets the selection to null.
     */
    private ItemClickListener itemClickListener = new ItemClickListener() {
        @Override
        public void onSelectItem(ItemViewHolder itemHolder, OrderItem orderItem) {
            for (ItemViewHolder item : holders) {
                if (item == itemHolder) {
                    selectOrderItem = orderItem;
                    item.setCartCb(true);
                } else {
                    item.setCartCb(false);
                }
            }
        }

        @Override
        public void onClickComment(OrderItem os) {
            if (os == null) {
                showToast("获取商品数据失败");
            } else {
                CommentActivity.startCommentActivity(SelectGoodsListActivity.this, os.getCommented(), os
                        .getItem_id() + "", os.getOrder_id() + "", os.getGoods_id() + "");
                finish();
            }
        }
    };

    @Override
    protected SelectGoodsPresenter createPresenter() {
        return new SelectGoodsPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The bound views come from this layout, so it has to be set before tvRight or
        // commonTitleText is touched.
        setContentView(R.layout.activity_select_goods_list);
        tvRight.setText("下一步");
        // initIntent must run before the branch below because it sets isReturn and the order
        // numbers the presenter calls use.
        initIntent();
        // holders is created before any presenter call, since initGoodsList and the click listener
        // both read it.
        holders = new ArrayList<SelectGoodsListActivity.ItemViewHolder>();
        if (isReturn) {
            commonTitleText.setText("选择退换商品");
            mPresenter.getReturnOrderItem(subOrderSn);
        } else {
            commonTitleText.setText("商品评价");
            mPresenter.getUnCommentGoods(subOrderSn, orderSn);
        }
    }

    /**
     * When launched through showGoods2Comment, no name or phone extras are put, so name and phone
     * end up null; getStringExtra also replaces the "" defaults of orderSn and subOrderSn with
     * null when an extra is absent.
     */
    private void initIntent() {
        Intent i = getIntent();
        isReturn = i.getBooleanExtra(SelectGoodsListActivity.IS_RETURN, false);
        orderSn = i.getStringExtra(SelectGoodsListActivity.ORDER_SN);
        subOrderSn = i.getStringExtra(SelectGoodsListActivity.SUB_ORDER_SN);
        name = i.getStringExtra(SelectGoodsListActivity.NAME);
        phone = i.getStringExtra(SelectGoodsListActivity.PHONE);
        // The next-step button exists only in return mode; in comment mode each row's comment
        // button is the way forward.
        tvRight.setVisibility(isReturn ? View.VISIBLE : View.GONE);
    }

    @Override
    public void initGoodsList(List<OrderItem> goodsList) {
        if (goodsList != null) {
            for (OrderItem goods : goodsList) {
                getItemHolder(goods);
            }
        }
    }

    @Override
    public void noLoginForResult(int action) {

    }

    /**
     * @param fromActivity 跳转Activity
     */
    public static void showGoods2Return(Activity fromActivity, String orderSn, String subOrderSn, String name, String phone) {
        Intent i = new Intent(fromActivity, SelectGoodsListActivity.class);
        i.putExtra(IS_RETURN, true);
        i.putExtra(ORDER_SN, orderSn);
        i.putExtra(SUB_ORDER_SN, subOrderSn);
        i.putExtra(NAME, name);
        i.putExtra(PHONE, phone);
        fromActivity.startActivity(i);
    }

    /**
     * Opens the screen in comment mode, so name and phone are not supplied.
     */
    public static void showGoods2Comment(Activity fromActivity, String orderSn, String subOrderSn) {
        Intent i = new Intent(fromActivity, SelectGoodsListActivity.class);
        i.putExtra(IS_RETURN, false);
        i.putExtra(ORDER_SN, orderSn);
        i.putExtra(SUB_ORDER_SN, subOrderSn);
        fromActivity.startActivity(i);
    }

    public void getItemHolder(OrderItem orderListItem) {
        // The row is inflated with no parent, so its layout params are built explicitly below.
        View view = LayoutInflater.from(this).inflate(R.layout.include_select_goods_item1, null);
        ItemViewHolder viewHolder = new ItemViewHolder(view, this.isReturn, itemClickListener);
        viewHolder.initView(orderListItem, this);
        // Rows take the full width and a height of 200 design units scaled by AutoUtils to the
        // screen.
        AutoLinearLayout.LayoutParams lp = new AutoLinearLayout.LayoutParams(AutoLinearLayout.LayoutParams
                .MATCH_PARENT, AutoUtils.getPercentHeightSize(200));
        // Each holder is added to holders as its view is added to itemContextLayout, so the
        // onSelectItem loop reaches every row shown.
        holders.add(viewHolder);
        itemContextLayout.addView(view, lp);
    }

    @OnClick({R.id.title_back, R.id.tv_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.tv_right:
                // A selection is required because the return screen needs a product and a count.
                if (selectOrderItem == null) {
                    showToast("请先选择商品");
                } else {
                    String orderId = selectOrderItem.getOrder_id() + "";
                    String productId = selectOrderItem.getProduct_id() + "";
                    // The count passed on is what can still be returned: with getNum 5 and
                    // getReturn_num 2 it is 3.
                    int count = selectOrderItem.getNum() - selectOrderItem.getReturn_num();
                    SalesReturnActivity.newInstance(this, orderId, subOrderSn, productId, count, name, phone);
                    // The static selection is cleared before leaving so a later instance does not
                    // start with this item picked.
                    selectOrderItem = null;
                    finish();
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The static selection is cleared as well, since it would otherwise survive this screen.
        itemClickListener = null;
        // the selection is static, so drop it with the screen it was made on
        selectOrderItem = null;
    }

    /**
     * Callbacks from a row back to the activity: picking a row for return, and opening its comment
     * screen.
     */
    private interface ItemClickListener {
        void onSelectItem(ItemViewHolder itemHolder, OrderItem orderItem);

        void onClickComment(OrderItem os);
    }

    /**
     * Static nested class, so it cannot reach the activity instance; it shares only the static
     * selectOrderItem and reports taps through clickListener.
     */
    public static class ItemViewHolder {
        @Bind(R.id.cart_cb)
        CheckBox cartCb;
        @Bind(R.id.goods_img)
        ImageView goodsImg;
        @Bind(R.id.goods_name_txt)
        TextView goodsNameTxt;
        @Bind(R.id.goods_application_num_txt)
        TextView goodsSpecificationTxt;
        @Bind(R.id.application_date_txt)
        TextView goodsPriceTxt;
        @Bind(R.id.comment_txt)
        TextView commentTxt;
        @Bind(R.id.return_status_txt)
        TextView returnStatusTxt;
        @Bind(R.id.goods_count_txt)
        TextView goodsCountTxt;
        boolean isReturn = false;
        ItemClickListener clickListener;
        OrderItem orderItem;
        /**
         * Starts true and is updated only in return mode, so in comment mode every row stays
         * selectable by a row tap.
         */
        boolean isCanReturn = true;

        ItemViewHolder(View view, boolean isReturn, ItemClickListener clickListener) {
            // Filling the view fields runs through the matching ItemViewHolder$$ViewBinder, so the
            // row view must contain all the bound ids.
            ButterKnife.bind(this, view);
            this.isReturn = isReturn;
            this.clickListener = clickListener;
        }

        /**
         * Fills the row from orderItem and shows the controls for the current mode: the checkbox
         * and the return status in return mode, the comment button in comment mode.
         */
        void initView(OrderItem orderItem, Context context) {
            this.orderItem = orderItem;
            String path = orderItem.getImage();
            ImgManagerUtil.getInstance().LoadContextBitmap(context, path, goodsImg, R.drawable.image_error, R
                    .drawable.image_error, null);
            goodsNameTxt.setText(orderItem.getName());
            // TextUtils.isEmpty is true for null as well as "", so a missing spec hides its line.
            if (TextUtils.isEmpty(orderItem.getSpecs())) {
                goodsSpecificationTxt.setVisibility(View.GONE);
            } else {
                goodsSpecificationTxt.setVisibility(View.VISIBLE);
                goodsSpecificationTxt.setText(orderItem.getSpecs());
            }
            String price = StringUtils.formatAmount(context, orderItem.getPrice());
            goodsPriceTxt.setText(price);
            if (isReturn) {
                cartCb.setVisibility(View.VISIBLE);
                commentTxt.setVisibility(View.GONE);
                isCanReturn = orderItem.isCanReturn();
                // The status text shows only for items that cannot be returned; such rows also
                // ignore row taps in onClick.
                returnStatusTxt.setVisibility(isCanReturn ? View.GONE : View.VISIBLE);
            } else {
                cartCb.setVisibility(View.GONE);
                commentTxt.setVisibility(View.VISIBLE);
                // getCommented picks which of the two OrderAction constants sets up the comment
                // button's look.
                if (!orderItem.getCommented()) {
                    OrderAction.评价.setView(commentTxt, context);
                } else {
                    OrderAction.查看评价.setView(commentTxt, context);
                }
            }
            String goodsCount = StringUtils.getStringWildcard(R.string.order_goods_count, context, orderItem.getNum());
            goodsCountTxt.setText(goodsCount);
        }

        /**
         * Passing true toggles this row, and unchecking a checked row also clears the static
         * selection. Passing false only unchecks and leaves the selection alone, since the row
         * being picked sets it.
         */
        void setCartCb(boolean isCheck) {
            if (isCheck) {
                if (cartCb.isChecked()) {
                    cartCb.setChecked(false);
                    selectOrderItem = null;
                } else {
                    cartCb.setChecked(true);
                }
            } else {
                cartCb.setChecked(false);
            }
        }

        @OnClick({R.id.goods_item_layout, R.id.comment_txt})
        public void onClick(View view) {
            if (clickListener != null) {
                switch (view.getId()) {
                    case R.id.goods_item_layout:
                        // Rows whose item cannot be returned never report a selection, so they
                        // can't be handed to the return screen.
                        if (isCanReturn)
                            clickListener.onSelectItem(this, orderItem);
                        break;
                    case R.id.comment_txt:
                        // The comment button always forwards the item, whatever isCanReturn is.
                        clickListener.onClickComment(orderItem);
                        break;
                }
            }
        }
    }
}

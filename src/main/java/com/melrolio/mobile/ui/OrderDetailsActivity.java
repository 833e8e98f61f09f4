/*
 * Shows one order or one of its sub-orders in detail and drives the actions the user can take on
 * it. onCreate reads the order numbers from the intent and asks the presenter for details. The
 * presenter reports back through the OrderDetailsView methods, whose setters store order,
 * orderListItem and subOrderVos; initView reads that state to render packages, prices, receipt and
 * a status-dependent bottom bar, so the setters must run before it. Bottom buttons carry an
 * OrderAction tag that onClick routes to onBottomButClick, and cancelling goes through a bottom
 * sheet of reason radio buttons. Most exits set RESULT_OK so the caller can refresh.
 */
package com.melrolio.mobile.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetBehavior;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melrolio.mobile.GiftActivity;
import com.melrolio.mobile.GiftH5Activity;
import com.melrolio.mobile.GoodsActivity;
import com.melrolio.mobile.KfActivity;
import com.melrolio.mobile.base.Constants;
import com.melrolio.mobile.base.mvp.MvpActivity;
import com.melrolio.mobile.enums.OrderAction;
import com.melrolio.mobile.enums.OrderPayStatus;
import com.melrolio.mobile.enums.OrderStatus;
import com.melrolio.mobile.model.Order;
import com.melrolio.mobile.model.OrderItem;
import com.melrolio.mobile.model.Receipt;
import com.melrolio.mobile.model.SubOrder;
import com.melrolio.mobile.model.viewModel.OrderListItem;
import com.melrolio.mobile.network.modle.OrderDetails;
import com.melrolio.mobile.network.modle.SubOrderVo;
import com.melrolio.mobile.payment.PaymentActivity;
import com.melrolio.mobile.presenter.OrderDetailsPresenter;
import com.melrolio.mobile.utils.DialogUtil;
import com.melrolio.mobile.utils.ImgManagerUtil;
import com.melrolio.mobile.utils.KfSdkUtil;
import com.melrolio.mobile.utils.LogUtil;
import com.melrolio.mobile.utils.MyBottomSheetBehavior;
import com.melrolio.mobile.utils.RegexUtils;
import com.melrolio.mobile.utils.StringUtils;
import com.melrolio.mobile.utils.TimeUtil;
import com.melrolio.mobile.utils.ViewUtil;
import com.jalvotro.winetas.R;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

import java.util.List;

import org.apache.http.util.TextUtils;

public class OrderDetailsActivity extends MvpActivity<OrderDetailsPresenter> implements OrderDetailsPresenter.OrderDetailsView
{
    @Bind(R.id.goods_package_layout)
    AutoLinearLayout goodsPackageLayout;
    @Bind(R.id.title_text)
    TextView commonTitleText;
    @Bind(R.id.order_create_time_lab_txt)
    TextView orderCreateTimeLabTxt;
    @Bind(R.id.order_number_txt)
    TextView orderNumberTxt;
    @Bind(R.id.order_create_time_txt)
    TextView orderCreateTimeTxt;
    @Bind(R.id.order_status_txt)
    TextView orderStatusTxt;
    @Bind(R.id.order_number_lab_txt)
    TextView orderNumberLabTxt;
    @Bind(R.id.discount_amount_txt)
    TextView discountAmountTxt;
    @Bind(R.id.discount_layout)
    View discountLayout;
    @Bind(R.id.member_discount_amount_txt)
    TextView memberDiscountAmountTxt;
    @Bind(R.id.member_discount_layout)
    AutoLinearLayout memberDiscountLayout;
    @Bind(R.id.context_layout)
    View contextLayout;
    @Bind(R.id.return_list_layout)
    ViewGroup returnListLayout;
    @Bind(R.id.pay_time_lab_txt)
    TextView payTimeLabTxt;
    @Bind(R.id.pay_time_txt)
    TextView payTimeTxt;
    @Bind(R.id.bottom_btn_txt3)
    TextView bottomBtnTxt3;
    @Bind(R.id.bottom_btn_txt1)
    TextView bottomBtnTxt1;
    @Bind(R.id.bottom_btn_txt2)
    TextView bottomBtnTxt2;
    @Bind(R.id.ll_share_friend)
    AutoLinearLayout llShareFriend;
    @Bind(R.id.bottom_action_layout)
    AutoRelativeLayout bottomActionLayout;
    @Bind(R.id.bottom_btn_txt3_1)
    TextView bottomBtnTxt3_1;
    @Bind(R.id.ll_share_friend_1)
    AutoLinearLayout llShareFriend_1;
    @Bind(R.id.bottom_btn_txt2_1)
    TextView bottomBtnTxt2_1;
    @Bind(R.id.bottom_btn_txt1_1)
    TextView bottomBtnTxt1_1;
    @Bind(R.id.bottom_action_layout1)
    AutoLinearLayout bottomActionLayout_1;
    @Bind(R.id.tv_share_friend)
    TextView tvShareFriend;
    @Bind(R.id.tv_share_friend_1)
    TextView tvShareFriend1;
    @Bind(R.id.bottom_cancel_panel)
    LinearLayout bottomCancelPanel;
    @Bind(R.id.cancel_icon)
    ImageView cancelIcon;
    @Bind(R.id.reason_rdg)
    RadioGroup reasonRdg;
    @Bind(R.id.commit_btn)
    Button commitBtn;
    @Bind(R.id.mask_view)
    View maskView;
    @Bind(R.id.cancel_order_txt)
    TextView cancelSchedule;
    @Bind(R.id.receipt_title_txt)
    TextView receiptTitleTxt;
    @Bind(R.id.receipt_context_txt)
    TextView receiptContextTxt;
    @Bind(R.id.receipt_layout)
    LinearLayout receiptLayout;
    @Bind(R.id.receipt_reta_player)
    TextView receiptRetaPlayer;
    @Bind(R.id.name_txt)
    TextView nameTxt;
    @Bind(R.id.receipt_type)
    TextView receiptType;
    @Bind(R.id.phone_number_txt)
    TextView phoneNumberTxt;
    @Bind(R.id.address_txt)
    TextView addressTxt;
    @Bind(R.id.pay_way_txt)
    TextView payWayTxt;
    @Bind(R.id.goods_count_txt)
    TextView goodsAmountTxt;
    @Bind(R.id.freight_txt)
    TextView freightTxt;
    @Bind(R.id.order_amount_txt)
    TextView orderAmountTxt;

    /**
     * Root view of the lazily built delete-confirmation dialog; deleteOrder and its listener read
     * the Dialog back from this view's tag.
     */
    private View deleteView;//删除订单提示
    /**
     * Same pattern as deleteView, for the confirm-receipt dialog.
     */
    private View confirmView;
    /**
     * Controls the cancel-reason panel; it stays null until initBehaviorView, and
     * bottomSheetControl checks for that.
     */
    private MyBottomSheetBehavior sheetBehavior;
    private OrderListItem orderListItem;//订单列表项
    private Order order;
    /**
     * True when the intent marked the launch as coming from a message; initBottomLayout then hides
     * the delete action for status 8.
     */
    private boolean fromMessage;
    /**
     * Intent extra keys shared by getIntentData and both startActivity overloads, so all of them
     * must use the same constants.
     */
    private static final String ORDER_SN="os";
    private static final String SUB_ORDER_SN="sos";
    /**
     * Parent order number, used for payment lookup, deletion, comment and return lists, and
     * compared with needShowOrderSn to tell a sub-order view apart.
     */
    private String orderSn;//订单编号用以支付
    /**
     * Number of the order actually displayed; it equals orderSn when the whole order is shown and
     * names a sub-order otherwise.
     */
    private String needShowOrderSn;//真实子订单编号
    private List<SubOrderVo> subOrderVos;//子订单
    /**
     * Package-private flag set through showCreateOrder and cleared by a successful gift result; it
     * picks which gift screen the share buttons open.
     */
    boolean showCreateOrder;

    /**
     * The presenter stores the Order here; initOrderDetail, initBottomLayout and the payment,
     * return and delete actions read it.
     */
    @Override public void setOrder(Order order)
    {
        this.order=order;
    }

    /**
     * Holds the list-level summary that supplies status, amounts and sub-order flags;
     * initOrderDetail stops early while it is null.
     */
    @Override public void setOrderListItem(OrderListItem orderListItem)
    {
        this.orderListItem=orderListItem;
    }

    /**
     * Sub-orders drive the package list, the discount totals, and the id used for gifts and
     * sub-order cancellation.
     */
    @Override public void setSubOrderVos(List<SubOrderVo> subOrderVos)
    {
        this.subOrderVos=subOrderVos;
    }

    /**
     * The order matters: the layout must be set before setTitle writes to the title view, and the
     * intent data must be read before initOrderInfo queries with it. initBehaviorView comes last
     * and only needs the bound panel and radio group.
     */
    @Override protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_details);
        // This resolves to the String overload below, which sets the custom title view's text
        // rather than the window title.
        setTitle("订单详情");
        getIntentData();
        initOrderInfo();
        initBehaviorView();
    }

    /**
     * Requests the details of the shown order, and also its return status when that order is a
     * sub-order. Any exception is swallowed; a null needShowOrderSn makes equals throw after the
     * details request has already been sent.
     */
    private void initOrderInfo()
    {
        try
        {
            mPresenter.getOrderDetails(needShowOrderSn);
            // Different numbers mean a sub-order is being shown, and only then is its return state
            // requested; a positive answer reaches showSaleBackAccess.
            if(! needShowOrderSn.equals(orderSn))//查看子订单时查询其退货状态
                mPresenter.getSubOrderIsOnReturn(needShowOrderSn);
        }catch(Exception ex){}
    }

    /**
     * Attaches the bottom sheet to the cancel panel, links its drag progress to the dimming mask,
     * and fills the reason choices.
     */
    private void initBehaviorView()
    {
        // The cast succeeds only if the layout gives bottomCancelPanel a MyBottomSheetBehavior;
        // BottomSheetBehavior.from itself throws if the view has no BottomSheetBehavior.
        sheetBehavior=(MyBottomSheetBehavior)BottomSheetBehavior.from(bottomCancelPanel);
        sheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback()
        {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState){ }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset){ showMaskView(slideOffset);}
        });
        initReasonRdg();
    }

    /**
     * Adds one radio button per entry of Constants.REASON_TXT, in array order.
     */
    private void initReasonRdg()
    {
        for(int i=0;i<Constants.REASON_TXT.length;i++)
        {
            RadioButton rb=ViewUtil.createRadioButton(this,Constants.REASON_TXT[i]);
            // The tag stores the reason's array index; the commit button reads it back to pick the
            // reason, so the tag and the array order must stay aligned.
            rb.setTag(i);
            reasonRdg.addView(rb);
        }
    }

    /**
     * Scales the sheet's slide offset into the mask's alpha and hides the mask entirely once it
     * becomes fully transparent.
     */
    private void showMaskView(float alpha)
    {
        if(maskView.getVisibility()!=View.VISIBLE)
            maskView.setVisibility(View.VISIBLE);
        // The mask never gets darker than 0.6 alpha; for example an offset of 0.5 gives 0.3, and a
        // fully open sheet (1.0) gives 0.6.
        float maskAlpha=alpha*0.6f;
        maskView.setAlpha(maskAlpha);
        // At exactly zero the mask is set to GONE so it stops catching touches; any later slide
        // makes it visible again first.
        if(maskAlpha == 0)
            maskView.setVisibility(View.GONE);
    }

    /**
     * Toggles the cancel sheet between expanded and collapsed. In any other state, such as
     * dragging, settling or hidden, it does nothing, and before initBehaviorView it returns at
     * once.
     */
    public void bottomSheetControl()
    {
        if(sheetBehavior == null)return;
        if(sheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED)
        {
            sheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        }else if(sheetBehavior.getState() == BottomSheetBehavior.STATE_COLLAPSED)
        {
            sheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        }
    }

    /**
     * Hands the raw network response back to the presenter together with both order numbers, so
     * the presenter decides how to fill this view.
     */
    @Override public void setOrderDetails(OrderDetails orderDetails)
    {
        mPresenter.initOrderDetails(orderDetails,orderSn,needShowOrderSn);
    }

    /**
     * Only ever reveals the returns entry; nothing here hides it again, so its starting visibility
     * comes from the layout.
     */
    @Override public void showSaleBackAccess()
    {
        returnListLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Missing extras leave both numbers null and fromMessage false.
     */
    private void getIntentData()
    {
        Intent intent=getIntent();
        orderSn=intent.getStringExtra(ORDER_SN);
        needShowOrderSn=intent.getStringExtra(SUB_ORDER_SN);
        fromMessage=intent.getBooleanExtra("fromMessage",false);
    }

    /**
     * Uses startActivityForResult with request code 0, so the caller receives the RESULT_OK that
     * most exits from this screen set.
     */
    public static void startActivity(Activity context,String orderSn,String subOrderSn)
    {
        Intent intent=new Intent(context,OrderDetailsActivity.class);
        intent.putExtra(ORDER_SN,orderSn);
        intent.putExtra(SUB_ORDER_SN,subOrderSn);
        context.startActivityForResult(intent,0);
    }
    
    /**
     * Marks the launch as coming from a message, which suppresses the delete action for cancelled
     * orders; both numbers are passed the same way as in the other overload.
     */
    public static void startActivity(Activity context, String orderSn, String subOrderSn, boolean fromMessage){
        Intent intent=new Intent(context,OrderDetailsActivity.class);
        intent.putExtra(ORDER_SN,orderSn);
        intent.putExtra(SUB_ORDER_SN,subOrderSn);
        intent.putExtra("fromMessage",true);//表示来自信息跳转
        context.startActivityForResult(intent,0);
    }

    /**
     * Writes to the bound title TextView, so it must not run before the views are bound.
     */
    public void setTitle(String title)
    {
        commonTitleText.setText(title);
    }

    /**
     * Renders the screen from the state the setters stored: goods packages if any sub-orders
     * arrived, otherwise a toast, then prices and bottom bar, then the optional receipt block.
     */
    @Override public void initView()
    {
        if(subOrderVos==null||subOrderVos.size()==0)
        {
            showToast("未获取到商品信息");
        }else
        {
            initGoodsInfo();
        }
        initOrderDetail();
        // A null receipt hides the whole receipt block; otherwise title, content and type are
        // filled through string templates.
        Receipt receipt=mPresenter.getOrderReceipt();
        if(receipt!=null)
        {
            receiptLayout.setVisibility(View.VISIBLE);
            String title=StringUtils.getStringWildcard(R.string.receipt_title,this,receipt.getTitle());
            receiptTitleTxt.setText(title);
            String context=StringUtils.getStringWildcard(R.string.receipt_context,this,receipt.getContent());
            receiptContextTxt.setText(context);
            String type=StringUtils.getStringWildcard(R.string.receipt_type,this,
                    receipt.getCategory()==1?"个人":"公司");
            receiptType.setText(type);
            // The identification line is shown only when the receipt has one, and is hidden
            // otherwise.
            if(!TextUtils.isEmpty(receipt.getIdentification()))
            {
                receiptRetaPlayer.setVisibility(View.VISIBLE);
                String retaPlayer=StringUtils.getStringWildcard(R.string.receipt_reta_player,
                        this,receipt.getIdentification());
                receiptRetaPlayer.setText(retaPlayer);
            }else
            {
                receiptRetaPlayer.setVisibility(View.GONE);
            }
        }else
        {
            receiptLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Builds one package block per sub-order and fills it with one goods row per order item.
     * Blocks are appended to goodsPackageLayout without clearing it first, so each call adds
     * another full set.
     */
    private void initGoodsInfo()
    {
        // Package number shown in the title, starting at 1 and increasing once per sub-order.
        int i=1;
        for(SubOrderVo subGoods:subOrderVos)
        {
            // Inflated without a parent, so the layout's root layout params are not applied until
            // addView attaches it.
            View view=getLayoutInflater().inflate(R.layout.layout_list_item_package,null);
            GoodsPackageView packageView=new GoodsPackageView(view);
            List<OrderItem> subOrderItem=subGoods.getOrderItemList();
            for(OrderItem oi:subOrderItem)
            {
                // Only the first item sets the package title and pre-sale line. A sub-order with
                // no items still adds its block, but with no title set. indexOf compares with
                // equals, so an item equal to the first one would set the title again.
                if(subOrderItem.indexOf(oi)==0)
                {
                    packageView.setTitle("包裹"+i,subOrderVos.size()==1,oi);
                }
                View gView=getLayoutInflater().inflate(R.layout.item_details_goods,null);
                GoodsInfoView giv =new GoodsInfoView(gView);
                // Marks the last item in the list so its divider is hidden; with 3 items, only
                // index 2 equals size-1.
                giv.initView(oi,this,subGoods.getOrderItemList().indexOf(oi)==subGoods.getOrderItemList().size()-1);
                // The goods id is stored as the row's tag for OnGoodsItemClick to read back.
                gView.setTag(oi.getGoods_id());
                gView.setOnClickListener(OnGoodsItemClick);
                packageView.addGoodsInfoView(giv);
            }
            // The package view is attached only after all its rows were added, then the counter
            // moves on.
            goodsPackageLayout.addView(view);
            i++;
        }


    }

    /**
     * Opens the goods detail screen for the tapped row; the (int) cast requires the tag to be an
     * Integer, as set in initGoodsInfo.
     */
    private View.OnClickListener OnGoodsItemClick=new View.OnClickListener(){
        @Override public void onClick(View v)
        {
            int goodsId=(int)v.getTag();
            GoodsActivity.showGoodsDetails(OrderDetailsActivity.this,goodsId);
        }
    };

    /**
     * View holder for one package block: a title, an optional pre-sale shipping range, and a
     * container for its goods rows.
     */
    static class GoodsPackageView
    {
        @Bind(R.id.package_title_txt)
        TextView packageTitleTxt;
        @Bind(R.id.pre_sale_time_txt)
        TextView preSaleTimeTxt;
        @Bind(R.id.goods_item_context)
        AutoLinearLayout goodsItemContext;

        GoodsPackageView(View view)
        {
            ButterKnife.bind(this,view);
        }

        /**
         * Adds the row's root view, not the holder, to this package's container.
         */
        void addGoodsInfoView(GoodsInfoView goodsInfoView)
        {
            goodsItemContext.addView(goodsInfoView.contextView);
        }

        /**
         * Sets the package title and, only for pre-sale items, a shipping window built from the
         * item's pre-sale start and end times. For items that are not on pre-sale the line is
         * hidden and the method returns early.
         */
        public void setTitle(String title,boolean justOneSubOrder,OrderItem orderItem)
        {
            packageTitleTxt.setText(title);
            if(!orderItem.getIspresale())
            {
                preSaleTimeTxt.setVisibility(View.GONE);
                return;
            }
            preSaleTimeTxt.setVisibility(View.VISIBLE);
            // Both times are parsed with the full date-time pattern and reformatted as month and
            // day, so the strings must match that pattern.
            long startLong=TimeUtil.String2Millisecond(orderItem.getStarttime_presale().toString(),
                "yyyy-MM-dd HH:mm:ss");
            String startStr=TimeUtil.millisecond2String(startLong,"MM月dd");
            long endLong=TimeUtil.String2Millisecond(orderItem.getEndtime_presale().toString(),
                "yyyy-MM-dd HH:mm:ss");
            String endStr=TimeUtil.millisecond2String(endLong,"MM月dd");
            LogUtil.d("(预计"+startStr+"-"+endStr+"发货)");
            String preSaleTime="(预计"+startStr+"-"+endStr+"发货)";
            preSaleTimeTxt.setText(preSaleTime);
        }
    }

    /**
     * View holder for one goods row; it keeps the row's root in contextView so a GoodsPackageView
     * can attach it.
     */
    static class GoodsInfoView
    {

        @Bind(R.id.goods_img)
        ImageView goodsImg;
        @Bind(R.id.pre_sale_txt)
        TextView preSaleTxt;
        @Bind(R.id.goods_name_txt)
        TextView goodsNameTxt;
        @Bind(R.id.goods_application_num_txt)
        TextView goodsSpecificationTxt;
        @Bind(R.id.application_date_txt)
        TextView goodsPriceTxt;
        @Bind(R.id.goods_count_txt)
        TextView goodsCountTxt;
        @Bind(R.id.software_line)
        View softwareLine;

         /**
          * The root of the row, held so the package container can add it after binding.
          */
         View contextView;

        GoodsInfoView(View view)
        {
            ButterKnife.bind(this,view);
            contextView=view;
        }


        /**
         * Fills name, specs, formatted price, count, and image, then adjusts the divider and the
         * pre-sale badge for this item.
         */
        void initView(OrderItem orderItem,Context context,boolean isLastGoods)
        {
            goodsNameTxt.setText(orderItem.getName());
            goodsSpecificationTxt.setText(orderItem.getSpecs());
            String priceCount=StringUtils.formatAmount(context,orderItem.getPrice());
            goodsPriceTxt.setText(priceCount);
            String goodsCount=StringUtils.getStringWildcard(R.string.order_goods_count,context,
                    orderItem.getNum());
            goodsCountTxt.setText(goodsCount);
            ImgManagerUtil.getInstance().LoadContextBitmap(context,orderItem.getImage(),goodsImg);
            // Only hides the divider; this works because each holder wraps a freshly inflated row
            // whose divider starts visible.
            if(isLastGoods)
                softwareLine.setVisibility(View.GONE);
            if(orderItem.getIspresale())
                preSaleTxt.setVisibility(View.VISIBLE);
            else
                preSaleTxt.setVisibility(View.GONE);
        }
    }



    /**
     * Fills the order header, contact, payment and amount fields, then the bottom bar. It returns
     * early, leaving the bottom bar untouched, if order or orderListItem has not been set.
     */
    private void initOrderDetail()
    {
        if(order==null)
        {
            showToast("未获取到订单详情");
            return;
        }
        if(orderListItem==null)
        {
            LogUtil.e("商品价格信息未初始化");
            return;
        }
        // The number shown is the displayed order or sub-order, not the parent orderSn.
        orderNumberTxt.setText(needShowOrderSn);
        // create_time is in seconds, so it is multiplied by 1000 before formatting as
        // milliseconds.
        String createTime=TimeUtil.millisecond2String(order.getCreate_time()*1000L,
                "yyyy-MM-dd HH:mm:ss");
        orderCreateTimeTxt.setText(createTime);
        setOrderStatusTxt(orderListItem);
        nameTxt.setText(order.getShip_name());
        phoneNumberTxt.setText(RegexUtils.phoneNoHide(order.getShip_mobile()));
        addressTxt.setText(order.getShipping_area()+" "+order.getShip_addr());
        payWayTxt.setText(order.getPayment_name());
        goodsAmountTxt.setText(StringUtils.formatAmount(OrderDetailsActivity.this,orderListItem.getGoods_amount()));
        freightTxt.setText(StringUtils.formatAmount(OrderDetailsActivity.this,orderListItem.getShipping_amount()));
        // With sub-orders, both discounts are summed over all of them; the per-sub-order discount
        // is treated as a total that already includes the member discount.
        if(subOrderVos!=null&&subOrderVos.size()>0)
        {
            double memberDiscount=0;
            double subDiscount=0;
            for(int i=0;i<subOrderVos.size();i++)
            {
                SubOrder subOrder=subOrderVos.get(i).getSuborder();
                memberDiscount+=subOrder.getSub_member_discount();
                subDiscount+=subOrder.getSub_discount();
            }
            if(memberDiscount>0)//会员优惠
            {
                memberDiscountLayout.setVisibility(View.VISIBLE);
                memberDiscountAmountTxt.setText("-"+StringUtils.formatAmount(this,memberDiscount));
                // The general discount line shows the total minus the member part; for example 30
                // in total and 10 for members shows -10 and -20, while 10 and 10 hides the general
                // line.
                double discount=subDiscount-memberDiscount;//总优惠减去会员优惠
                if(discount>0)
                {
                    discountAmountTxt.setText("-"+StringUtils.formatAmount(this,discount));
                    discountLayout.setVisibility(View.VISIBLE);
                }else
                {
                    discountLayout.setVisibility(View.GONE);
                }
            }else if(subDiscount>0)
            {
                discountAmountTxt.setText("-"+StringUtils.formatAmount(this,subDiscount));
                discountLayout.setVisibility(View.VISIBLE);
                memberDiscountLayout.setVisibility(View.GONE);
            }else
            {
                discountLayout.setVisibility(View.GONE);
                memberDiscountLayout.setVisibility(View.GONE);
            }
        }else
        {
            // Without sub-orders only the list item's favorable amount is shown, and the member
            // discount line keeps whatever visibility it already had.
            double discount=orderListItem.getFavorableAmount();
            if(discount>0)
            {
                discountAmountTxt.setText("-"+StringUtils.formatAmount(this,discount));
                discountLayout.setVisibility(View.VISIBLE);
            }else
            {
                discountLayout.setVisibility(View.GONE);
            }
        }
        String needPayAmount=StringUtils.formatAmount(this,orderListItem.getNeed_pay_amount());
        orderAmountTxt.setText(needPayAmount);
        // The status code comes as text and is parsed here; a non-numeric value throws
        // NumberFormatException.
        int status=Integer.valueOf(orderListItem.getOrderStatus().getStatus());
        initBottomLayout(status);
    }

    /**
     * Chooses which bottom buttons exist for the numeric order status, labelling them through
     * OrderAction.setView, which also gives them the tag onClick reads. Unknown statuses and
     * status 1 hide the bar.
     */
    private void initBottomLayout(int status)
    {
        switch(status)
        {
            case 0://待支付(待确认)
                // An unpaid order whose payment id is -1 gets no action bar at all; any other
                // status-0 order gets pay and cancel buttons under a one-hour countdown.
                if(order.getPay_status()==0&&
                        order.getPayment_id()==-1)
                {
                    bottomActionLayout.setVisibility(View.GONE);
                }else
                {
                    llShareFriend.setVisibility(View.GONE);
                    OrderAction.去支付.setView(bottomBtnTxt1,this);
                    OrderAction.取消订单.setView(bottomBtnTxt2,this);
                    payTimeLabTxt.setVisibility(View.VISIBLE);
                    payTimeTxt.setVisibility(View.VISIBLE);
                    // The elapsed value is compared with 3600 and divided by 60, so it is read as
                    // seconds since creation; for example 1250 gives 60-20, so 40 minutes are
                    // shown.
                    long createTime=order.getCreate_time();
                    long current=TimeUtil.calculateToCurrent(createTime);
                    if(current<=3600L)
                    {//小于一小时
                        String time=StringUtils.getStringWildcard(R.string.order_timing,OrderDetailsActivity.this,
                                60-(int)(current/60));
                        payTimeTxt.setText(time);
                        bottomBtnTxt1.setVisibility(View.VISIBLE);
                        bottomBtnTxt2.setVisibility(View.VISIBLE);
                        bottomBtnTxt3.setVisibility(View.GONE);
                    }else
                    {
                        // Past the hour the order is shown as timed out and all three buttons are
                        // hidden, overriding the status text set earlier.
                        payTimeTxt.setText("订单已超时");
                        orderStatusTxt.setText("超时订单");
                        bottomBtnTxt1.setVisibility(View.GONE);
                        bottomBtnTxt2.setVisibility(View.GONE);
                        bottomBtnTxt3.setVisibility(View.GONE);
                    }
                }
                break;
            case 1:
                bottomActionLayout.setVisibility(View.GONE);
                break;
            // Only a cancel action is offered; the pay-time labels are INVISIBLE, not GONE, so
            // they keep their space in the bar.
            case 2:
                bottomActionLayout.setVisibility(View.VISIBLE);
                OrderAction.取消订单.setView(bottomBtnTxt1,this);
                payTimeLabTxt.setVisibility(View.INVISIBLE);
                payTimeTxt.setVisibility(View.INVISIBLE);
                bottomBtnTxt2.setVisibility(View.GONE);
                bottomBtnTxt3.setVisibility(View.GONE);
                break;
            // Two actions: the first button confirms receipt and the second opens the logistics
            // view.
            case 5://已发货
                payTimeLabTxt.setVisibility(View.GONE);
                payTimeTxt.setVisibility(View.GONE);
                bottomBtnTxt1.setVisibility(View.VISIBLE);
                bottomBtnTxt2.setVisibility(View.VISIBLE);
                OrderAction.查看物流.setView(bottomBtnTxt2,this);
                OrderAction.确认收货.setView(bottomBtnTxt1,this);
                bottomBtnTxt3.setVisibility(View.GONE);
                bottomActionLayout.setVisibility(View.VISIBLE);
                break;
            // The main bar is set INVISIBLE and the alternate bar takes over with logistics,
            // return and a comment button whose action depends on whether the order was already
            // evaluated.
            case 6:
            case 7://已完成|已评价
                bottomActionLayout.setVisibility(View.INVISIBLE);
                bottomActionLayout_1.setVisibility(View.VISIBLE);
                OrderAction.查看物流.setView(bottomBtnTxt2_1,this);
                OrderAction.退货.setView(bottomBtnTxt3_1,this);
                if(order.isEvaluate())
                {
                    OrderAction.已经评价.setView(bottomBtnTxt1_1,this);
                }else
                {
                    OrderAction.未评价.setView(bottomBtnTxt1_1,this);
                }
                break;
            // Status 8 is also forced by cancelSubOrder after a successful sub-order cancellation.
            case 8:
                //子订单或从消息进入时不显示删除按钮
                if(orderListItem.isSubOrder() || fromMessage){
                    bottomActionLayout.setVisibility(View.GONE);
                }else{
                    payTimeLabTxt.setVisibility(View.GONE);
                    payTimeTxt.setVisibility(View.GONE);
                    bottomBtnTxt3.setVisibility(View.GONE);
                    bottomBtnTxt2.setVisibility(View.GONE);
                    bottomBtnTxt1.setVisibility(View.VISIBLE);
                    OrderAction.删除订单.setView(bottomBtnTxt1,this);
                    bottomActionLayout.setVisibility(View.VISIBLE);
                }
                break;
            default:
                bottomActionLayout.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * MvpActivity creates its presenter through this hook, and the presenter is passed this
     * activity as its view.
     */
    @Override protected OrderDetailsPresenter createPresenter()
    {
        return new OrderDetailsPresenter(this);
    }

    /**
     * Whole-order cancellation finished; the caller is told to refresh and the screen closes.
     */
    @Override public void cancelOrder()
    {
        showToast("取消订单成功");
        setResult(RESULT_OK);
        finish();
    }

    /**
     * After receipt is confirmed, opens the success screen with both order numbers, then closes
     * this one.
     */
    @Override public void confirmCompleted()
    {
        CommSuccessActivity.showTradingSuccess(this,needShowOrderSn,orderSn);
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Sub-order cancellation succeeded: the sheet is toggled (closing it if it is expanded), the
     * bar is rebuilt as status 8, and the status text is refreshed. It then opens the cancel
     * progress screen, but only for orders not paid on delivery whose pay status has a cancel
     * schedule.
     */
    @Override public void cancelSubOrder()
    {
        bottomSheetControl();
        initBottomLayout(8);
        orderListItem.setOrderStatus(OrderStatus.已取消);
        setOrderStatusTxt(orderListItem);
        if(!orderListItem.isCashDelivery()&&
                OrderPayStatus.hasCancelSchedule(orderListItem.getPayStatus()))
        {
            OrderCancelProgActivity.showOrderCancelProgress(this,needShowOrderSn);
        }
    }

    /**
     * Switches both share labels together; the flag also decides in onClick which gift screen
     * opens.
     */
    @Override
    public void showCreateOrder(boolean showCreateOrder)
    {
        this.showCreateOrder=showCreateOrder;
        tvShareFriend.setText(showCreateOrder?"送给好友":"看礼品卡");
        tvShareFriend1.setText(showCreateOrder?"送给好友":"看礼品卡");
    }

    /**
     * The parameter named order shadows the Order field of the same name. The default label comes
     * from the status, and two cases override it: a completed cash-on-delivery order with pay
     * status 0, and an order in cancellation whose pay status does not allow deletion.
     */
    private void setOrderStatusTxt(OrderListItem order)
    {
        OrderStatus os=order.getOrderStatus();
        String statusStr="";
        if(os!=null)
            statusStr=os.getOrderDetailsStatusName();
        if(os==OrderStatus.已完成&&order.getPayStatus()==0&&order.isCashDelivery())
        {
            statusStr="待确认收款";
        }else if(hasCancelSchedule(order)&&!OrderPayStatus.isCanDelete(order.getPayStatus())){
            statusStr = "待发货";
        }
        orderStatusTxt.setText(statusStr);
        // The cancel-progress link follows isInCancle alone, independent of which label was
        // chosen.
        cancelSchedule.setVisibility(order.isInCancle()?View.VISIBLE:View.GONE);
    }

    /**
     * True only for a non-null item that is not cash on delivery and is currently in cancellation.
     */
    private boolean hasCancelSchedule(OrderListItem order){
        return order!=null&&!order.isCashDelivery()&&order.isInCancle();
    }

    /**
     * Only action 12 is handled, by closing with RESULT_OK; other actions are ignored.
     */
    @Override public void noLoginForResult(int action)
    {
        switch(action)
        {
            case 12:
                setResult(RESULT_OK);
                finish();
                break;
        }
    }

    /**
     * Single handler for every bound clickable view. ButterKnife's DebouncingOnClickListener, used
     * for all of them, ignores further clicks until the current one has been handled.
     */
    @OnClick({R.id.title_back,R.id.return_list_layout,R.id.call_service_layout,R.id.commit_btn,
            R.id.bottom_btn_txt1_1,R.id.bottom_btn_txt2_1,R.id.bottom_btn_txt3_1,
            R.id.bottom_btn_txt1,R.id.bottom_btn_txt2,R.id.bottom_btn_txt3,R.id.cancel_icon,
            R.id.mask_view,R.id.ll_share_friend,R.id.ll_share_friend_1,R.id.cancel_order_txt})
    public void onClick(View view)
    {//不能被连续点击，一旦被点击其他控件就不能被点击。
        switch(view.getId())
        {
            case R.id.title_back:
                setResult(RESULT_OK);
                finish();
                break;
            case R.id.mask_view:
            case R.id.cancel_icon:
                bottomSheetControl();
                break;
            case R.id.bottom_btn_txt1_1://已评论，未评论
            case R.id.bottom_btn_txt2_1:
            case R.id.bottom_btn_txt3_1:
            case R.id.bottom_btn_txt1:
            case R.id.bottom_btn_txt2:
            case R.id.bottom_btn_txt3:
                // Bottom buttons act only if initBottomLayout tagged them with an OrderAction; an
                // untagged button does nothing.
                Object tag=view.getTag();
                if(tag!=null&&tag instanceof OrderAction)
                {
                    OrderAction action=(OrderAction)tag;
                    onBottomButClick(action);
                }
                break;
            case R.id.ll_share_friend:
            case R.id.ll_share_friend_1:
                // Without sub-orders there is no id to pass, so a toast is shown and nothing
                // opens.
                if(subOrderVos==null||subOrderVos.size()<=0)
                {
                    showToast("获取订单信息失败");
                    return;
                }
                if(showCreateOrder){//创建新订单
                    // Only the first sub-order's id is used; request code 100 is what
                    // onActivityResult watches to reset the share labels.
                    GiftActivity.startActivity(this,subOrderVos.get(0).getSuborder().getSub_order_id()+"",100);
                }else{
                    GiftH5Activity.startActivity(this,subOrderVos.get(0).getSuborder().getSub_order_id()+"",true);
                }
                break;
            case R.id.cancel_order_txt:
                OrderCancelProgActivity.showOrderCancelProgress(this,needShowOrderSn);
                break;
            case R.id.return_list_layout:
                ExchangeListActivity.startActivity(this,needShowOrderSn);
                break;
            case R.id.call_service_layout:
                try
                {
                    KfSdkUtil.getUserInfo(getUserInfo());
                    Intent intent=new Intent(this,KfActivity.class);
                    startActivity(intent);
                }catch(Exception e){}
                break;
            case R.id.commit_btn:
                // With no reason checked, getCheckedRadioButtonId returns -1 and findViewById
                // returns null, which leads to the toast.
                int id=reasonRdg.getCheckedRadioButtonId();
                View v=reasonRdg.findViewById(id);
                if(v==null)
                {
                    showToast("请选择取消原因");
                }else
                {
                    // The tag set in initReasonRdg gives back the reason's index in
                    // Constants.REASON_TXT.
                    int position=(int)v.getTag();
                    boolean isSubOrder=orderListItem.isSubOrder();
                    // A sub-order is cancelled by the first sub-order's numeric id and the reason
                    // index, while a whole order is cancelled by its number and the reason text.
                    if(isSubOrder)
                    {
                        if(subOrderVos==null||subOrderVos.size()<=0)
                        {
                            showToast("获取订单信息失败");
                            return;
                        }
                        SubOrderVo so=subOrderVos.get(0);
                        int orderId=so.getSuborder().getSub_order_id();
                        mPresenter.cancelOrderOrSub(orderId,position);
                    }else
                    {
                        mPresenter.cancelOrder(order.getSn(),Constants.REASON_TXT[position]);
                    }
                }
                break;
        }
    }

    /**
     * Carries out the action a tagged bottom button stands for, mostly by opening another screen
     * or a confirmation dialog.
     */
    private void onBottomButClick(OrderAction orderAction)
    {
        switch(orderAction)
        {
            case 去支付:
                PaymentActivity.toPaymentActivity(OrderDetailsActivity.this,0,order);
                break;
            case 取消订单:
                bottomSheetControl();
                break;
            case 删除订单:
                deleteOrder();
                break;
            case 查看物流:
                LogisticsInfoActivity.newInstance(this,needShowOrderSn);
                break;
            case 已经评价:
                // With exactly one goods entry, the comment screen opens directly for that item;
                // the break inside the if leaves the switch. Otherwise, or when orderListItem is
                // null, the goods selection list opens.
                if (orderListItem != null){
                    int goodsSize = orderListItem.getGoodsId().size();
                    if(goodsSize == 1){
                        String orderIdStr = orderListItem.getOrderId() + "";
                        String itemIdStr = orderListItem.getItemId().get(0) + "";
                        String goodsIdStr = orderListItem.getGoodsId().get(0) + "";
                        CommentActivity.startCommentActivity(this,orderListItem.isCommented(),itemIdStr,orderIdStr,goodsIdStr);
                        break;
                    }
                }
                //跳转到选择商品界面
                SelectGoodsListActivity.showGoods2Comment(this,orderSn,needShowOrderSn);
                break;
            case 确认收货:
                // An empty displayed order number stops here with a toast, before any dialog is
                // shown.
                if(StringUtils.isEmpty(needShowOrderSn))
                {
                    showToast("订单号获取失败");
                    return;
                }
                confirmGoods();
                break;
            case 未评价:
                if (orderListItem != null){
                    int goodsSize = orderListItem.getGoodsId().size();
                    if(goodsSize == 1){
                        String orderIdStr = orderListItem.getOrderId() + "";
                        String itemIdStr = orderListItem.getItemId().get(0) + "";
                        String goodsIdStr = orderListItem.getGoodsId().get(0) + "";
                        CommentActivity.startCommentActivity(this,orderListItem.isCommented(),itemIdStr,orderIdStr,goodsIdStr);
                        break;
                    }
                }
                //跳转到选择商品界面
                SelectGoodsListActivity.showGoods2Comment(this,orderSn,needShowOrderSn);
                break;
            case 退货:
                // The shipping name and phone are passed so the return screen can show the
                // contact.
                String name = order.getShip_name();
                String phone = order.getShip_mobile();
                SelectGoodsListActivity.showGoods2Return(this,orderSn,needShowOrderSn,name,phone);
                break;
        }
    }

    /**
     * Builds the confirmation dialog once and reuses it on later calls. The code relies on
     * DialogUtil.createConfirmDialog storing the Dialog as the returned view's tag.
     */
    private void deleteOrder()
    {
        if(deleteView==null)
        {
            deleteView= DialogUtil.createConfirmDialog(this,"是否删除订单","否","是",
                    new View.OnClickListener()
                    {
                        @Override public void onClick(View v)
                        {
                            // Runs at click time, when deleteView has already been assigned, so
                            // the tag lookup finds the dialog.
                            Dialog d=(Dialog)deleteView.getTag();
                            switch(v.getId())
                            {
                                case R.id.cancel_btn:
                                    d.dismiss();
                                    break;
                                case R.id.confirm_btn:
                                    // Deletion uses the parent orderSn, unlike logistics and
                                    // receipt confirmation, which use the displayed number.
                                    mPresenter.deleteOrder(orderSn);
                                    d.dismiss();
                                    break;
                            }
                        }
                    });

        }
        Dialog d=(Dialog)deleteView.getTag();
        d.show();
    }

    /**
     * Called after a successful delete; the caller is told to refresh and the screen closes.
     */
    @Override public void onDeleteOrder()
    {
        //删除订单ok
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Same lazy, tag-based dialog pattern as deleteOrder, for confirming receipt.
     */
    private void confirmGoods()
    {
        if(confirmView==null)
        {
            confirmView=DialogUtil.createConfirmDialog(this,"您已收到订单所有商品?","否","是",
                    new View.OnClickListener()
                    {
                        @Override public void onClick(View v)
                        {
                            Dialog d=(Dialog)confirmView.getTag();
                            switch(v.getId())
                            {
                                case R.id.cancel_btn:
                                    d.dismiss();
                                    break;
                                case R.id.confirm_btn:
                                    // Confirms receipt of the displayed order number; success
                                    // comes back through confirmCompleted.
                                    mPresenter.confirmTheGoods(needShowOrderSn);
                                    d.dismiss();
                                    break;
                            }
                        }
                    });
        }
        Dialog d=(Dialog)confirmView.getTag();
        d.show();
    }

    /**
     * Handles only the gift screen's result (request code 100); a successful result clears
     * showCreateOrder, so later taps open the gift card view instead.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == 100 && resultCode == RESULT_OK){
            //创建新订单逻辑成功 重置样式
            showCreateOrder = false;
            tvShareFriend.setText("看礼品卡");
            tvShareFriend1.setText("看礼品卡");
        }
    }

}

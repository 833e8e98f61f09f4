/*
 * Renders a ListView of orders, each row showing status, number, creation time, total, its goods
 * lines and action buttons chosen by the order's status code. Button taps are handed to a
 * MyOrderUtils helper (cancel, pay, confirm receipt, track shipment), which reports back through
 * onOrderCallBack. That callback refetches the single order's detail on a background thread. A
 * Handler then parses the reply on the thread that called loadData, replaces the matching entry in
 * orderList and redraws. The adapter keeps the caller's list and changes it in place.
 */
package com.melrolio.mobile.adapter;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melrolio.mobile.MyOrderUtils;
import com.melrolio.mobile.model.Order;
import com.melrolio.mobile.model.OrderItem;
import com.melrolio.mobile.utils.DateUtils;
import com.melrolio.mobile.utils.HttpUtils;
import com.jalvotro.winetas.R;

import java.util.List;

import org.json.JSONObject;

public class MyOrderAdapter extends BaseAdapter implements MyOrderUtils.OrderListener {

    /**
     * The caller's list itself; loadData replaces entries in it with set, so the caller sees
     * refreshed orders too.
     */
    private List<Order> orderList;
    private Activity context;
    private MyOrderUtils orderUtils;

    public MyOrderAdapter(Activity context, List<Order> orderList) {
        this.context = context;
        this.orderList = orderList;
        // The helper is given this adapter as its listener, which routes its results into
        // onOrderCallBack.
        orderUtils = new MyOrderUtils(context, this);
    }

    @Override
    public long getItemId(int i) {
        // The id is just the position, not an order id.
        return i;
    }

    @Override
    public Object getItem(int i) {
        return orderList.get(i);
    }

    @Override
    public int getCount() {
        return orderList.size();
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        // Rows are recycled, so every view below is reset for the current order to keep values
        // from a previous order from showing.
        if (convertView == null) {
            convertView = context.getLayoutInflater().inflate(R.layout.activity_myorder_item, null);
        }
        Order order = (Order) getItem(i);


        //完成标识
        ImageView finishIV = (ImageView) convertView.findViewById(R.id.order_item_finish_singet_iv);
        // Status 7 is the only one that shows the finished badge, and it also hides the buttons
        // further down.
        finishIV.setVisibility(order.getStatus() == 7 ? View.VISIBLE : View.GONE);
        //订单状态
        TextView orderStatussTV = (TextView) convertView.findViewById(R.id.order_item_order_status_tv);
        orderStatussTV.setText(order.getOrderStatus());
        //订单编号
        TextView snTV = (TextView) convertView.findViewById(R.id.order_item_order_number_tv);
        snTV.setText(order.getSn());
        //下单时间
        TextView dateTV = (TextView) convertView.findViewById(R.id.order_item_order_date_tv);
        dateTV.setText(DateUtils.toString(order.getCreate_time(), "yyyy-MM-dd HH:mm"));
        //金额
        TextView paymentTV = (TextView) convertView.findViewById(R.id.order_item_order_payment_tv);
        // Two decimals, e.g. 12.5 becomes "合计: ￥12.50".
        paymentTV.setText(String.format("合计: ￥%.2f", order.getNeed_pay_money()));

        LinearLayout goodsContainerLayout=(LinearLayout) convertView.findViewById(R.id.goods_container);//商品列表
        // A recycled row still holds the previous order's goods views, so they are removed before
        // refilling.
        goodsContainerLayout.removeAllViewsInLayout();
        int item_num = 0;

        // item_num sums quantities, not lines: lines of x3 and x1 give "共 4 件商品".
        for (OrderItem orderItem : order.getItemList()) {
            //加载每个商品
            RelativeLayout goodsLayout = (RelativeLayout) context.getLayoutInflater()
                    .inflate(R.layout.activity_checkout_goods_item, null);
            ImageView view = (ImageView) goodsLayout.findViewById(R.id.product_image);
            TextView nameTV = (TextView) goodsLayout.findViewById(R.id.product_name);
            nameTV.setText(orderItem.getName());
            TextView numberTV = (TextView) goodsLayout.findViewById(R.id.product_num);
            numberTV.setText("x" + orderItem.getNum());
            item_num += orderItem.getNum();


            TextView priceTV = (TextView) goodsLayout.findViewById(R.id.product_price);
            priceTV.setText("￥" + String.format("%.2f", orderItem.getPrice()));
            // RadioGroup.LayoutParams extends LinearLayout.LayoutParams, so the LinearLayout
            // container accepts it.
            RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT, RadioGroup
                    .LayoutParams.WRAP_CONTENT);
            goodsContainerLayout.addView(goodsLayout, layoutParams);
        }
        //加载订单中的商品数
        TextView itemCountTV = (TextView) convertView.findViewById(R.id.order_item_counts);
        itemCountTV.setText(String.format("共 %d 件商品", item_num));
        //根据订单状态判断按钮的状态

        View opreate_layout = convertView.findViewById(R.id.my_order_operate_layout);
        // Reset to visible because a recycled row may have had it hidden by an earlier status.
        opreate_layout.setVisibility(View.VISIBLE);

             TextView btn1 = (TextView) convertView.findViewById(R.id.order_item_btn_1);
        TextView btn2 = (TextView) convertView.findViewById(R.id.order_item_btn_2);
         TextView btn_pay= (TextView)   convertView.findViewById(R.id.order_item_btn_pay);
        // Status 0 shows cancel and pay, status 5 shows confirm-receipt and track-delivery; every
        // other status hides the whole button area.
        switch (order.getStatus()) {
            case 0: {
                btn1.setVisibility(View.GONE);
                btn2.setVisibility(View.VISIBLE);
                btn2.setText("取消订单");
                // Handlers read the order from the view tag, which is rebound on every getView, so
                // a tap acts on the order the row currently shows.
                btn2.setTag(order);
                btn2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Order order = (Order) view.getTag();
                        orderUtils.cancelOrder(order.getSn(), order.getOrder_id());
                    }
                });
                btn_pay.setVisibility(View.VISIBLE);
                btn_pay.setTag(order);
                btn_pay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        orderUtils.payOrder((Order) view.getTag());
                    }
                });

                break;
            }
            case 1:
            case 2:
                opreate_layout.setVisibility(View.GONE);
                break;
            case 5: {
                // The pay button is hidden explicitly, since a recycled row may come from a status
                // 0 order where it was shown.
                btn_pay.setVisibility(View.GONE);
                btn1.setVisibility(View.VISIBLE);
                btn1.setText("确认收货");
                btn1.setTag(order);
                btn1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Order order = (Order) view.getTag();
                        // The order id is turned into a string before passing it on.
                        orderUtils.confirmOrder("" + order.getOrder_id());

                    }
                });

                btn2.setVisibility(View.VISIBLE);
                btn2.setText("查看物流");
                btn2.setTag(order);
                btn2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        Order order = (Order) view.getTag();
                        // Tracking uses the shipment number, not the order id.
                        orderUtils.watchDelivery(order.getShip_no());
                    }
                });
                break;
            }
            case 6: {
                opreate_layout.setVisibility(View.GONE);

                break;
            }
            case 7: {
                opreate_layout.setVisibility(View.GONE);

                break;
            }
            default:

                opreate_layout.setVisibility(View.GONE);
                break;
        }

        return convertView;
    }

    @Override
    public void onOrderCallBack(byte code, String order_id) {
        this.loadData(order_id);
    }

    //加载订单的详细的数据
    private void loadData(final String order_id) {
        // A Handler made with no Looper argument posts to the Looper of the thread running
        // loadData, which must have one; handleMessage runs there and touches the toasts and the
        // list.
        Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // -1 means an empty reply, 0 carries the server's message text, 1 carries the data
                // object; any other result value is ignored.
                switch (msg.what) {
                    case -1:
                        Toast.makeText(context, "订单刷新失败！", Toast.LENGTH_SHORT).show();
                        break;
                    case 0:
                        Toast.makeText(context, msg.obj.toString(), Toast.LENGTH_SHORT).show();
                        break;
                    case 1: {
                        JSONObject jsonObject = (JSONObject) msg.obj;
                        //更新当前的订单的数据
                        boolean is_order_change = false;
                        try {
                            // The fresh order is matched by order_id and replaces only the first
                            // match; if none matches or parsing throws, nothing is redrawn.
                            Order new_order = Order.toOrder(jsonObject.getJSONObject("order"));
                            for (int i = 0; i < orderList.size(); i++) {
                                //是否是当前对象
                                if (new_order.getOrder_id().equals(orderList.get(i).getOrder_id())) {
                                    orderList.set(i, new_order);
                                    is_order_change = true;
                                    break;
                                }
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        if (is_order_change) {
                            MyOrderAdapter.this.notifyDataSetChanged();
                        }

                        break;
                    }
                }

                super.handleMessage(msg);
            }
        };

        new Thread() {

            @Override
            public void run() {
                // A GET on the order detail path with the id appended as the orderid parameter.
                String result = HttpUtils.getJson("/api/mobile/order!detail.do?orderid=" + order_id);
                // An empty string is treated as a failed request and reported as -1.
                if ("".equals(result)) {
                    handler.sendEmptyMessage(-1);
                } else {
                    try {

                        JSONObject jsonObject = new JSONObject(result);
                        if (jsonObject == null) {
                            handler.sendEmptyMessage(-1);
                        } else {
                            Message msg = Message.obtain();
                            // The server's result field becomes the message code: 0 sends the
                            // message string, any other value sends the data object.
                            msg.what = jsonObject.getInt("result");
                            if (msg.what == 0) {
                                msg.obj = jsonObject.getString("message");
                            } else
                                msg.obj = jsonObject.getJSONObject("data");
                            handler.sendMessage(msg);
                        }

                    } catch (Exception e) {
                        // Parse failures are only logged and no message is sent, so no toast
                        // appears.
                        Log.e("Load Order Detail:", e.getMessage());
                    }
                }
            }
        }.start();
    }

}

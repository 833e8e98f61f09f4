/*
 * Runs the actions offered on an order list: paying, tracking delivery, deleting, confirming
 * receipt and cancelling. Delete, confirm and cancel first ask the user in a dialog. After the
 * user agrees, they call a server endpoint off the main thread and report the outcome with a toast
 * and, on success, with an OrderListener code. Cancel, confirm and pay-by-id use a worker Thread
 * that posts a Message to a Handler: what is -1 for a local failure, 0 for a server refusal
 * carrying its message, and 1 for success. Delete uses an AsyncTask returning a Boolean. Paying
 * with an order id first fetches the order detail and then opens the payment screen.
 */
package com.melrolio.mobile;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.melrolio.mobile.model.Order;
import com.melrolio.mobile.payment.PaymentActivity;
import com.melrolio.mobile.utils.HttpUtils;
import com.melrolio.mobile.utils.MyLoading;
import com.melrolio.mobile.utils.ToastUtil;

import org.json.JSONObject;

/**
 * 我的订单列表工具类
 */
public class MyOrderUtils {
    /**
     * Used to build the dialogs and intents and to start activities; showing an AlertDialog needs
     * an Activity context.
     */
    private Context context;//上下文
    private MyLoading myLoading;//对话框
    /**
     * May be null; every success path checks it before calling back.
     */
    private OrderListener listener;//回调接口

    public MyOrderUtils(Context context, OrderListener listener){
        this.context = context;
        this.listener = listener;
        // One loading dialog shared by cancel and rogConfirm; each shows it before its request and
        // hides it when the reply reaches the Handler.
        myLoading = new MyLoading(context);
    }

    /**
     * 支付
     */
    public void payOrder(Order order) {
        // The putExtra overload used here requires Order to be Serializable or Parcelable; the
        // payment screen reads it back under the key "order".
        Intent intent = new Intent(context, PaymentActivity.class);
        intent.putExtra("order", order);
        context.startActivity(intent);
    }

    /**
     * 支付[网络请求取单详细数据]
     */
    public void payOrder(final String order_id) {
        // The no-argument Handler binds to the Looper of the thread calling payOrder, so
        // handleMessage and its toasts run there; the caller must be on a Looper thread, normally
        // the UI thread.
        final Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    // -1 is posted locally when the response is empty or parsing throws.
                    case -1: {
                        ToastUtil.showToast("载入失败");
                        break;
                    }
                    // 0 carries the server's "message" string as msg.obj.
                    case 0: {
                        ToastUtil.showToast(msg.obj.toString());
                        break;
                    }
                    // 1 carries the "data" object, whose "order" entry is turned into an Order and
                    // passed to payOrder(Order).
                    case 1: {
                        JSONObject jsonObject = (JSONObject)msg.obj;
                        Order order = null;
                        try {
                            order = Order.toOrder(jsonObject.getJSONObject("order"));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        payOrder(order);
                        break;
                    }

                    // Result codes other than -1, 0 and 1 are ignored.
                    default: {
                        break;
                    }
                }

                super.handleMessage(msg);
            }
        };


        new Thread() {
            @Override
            public void run() {
                // Blocking network call, made on this worker thread rather than the UI thread; an
                // empty string counts as a failed request.
                String json = HttpUtils.getJson("/api/mobile/order!detail.do?orderid=" + order_id);
                if ("".equals(json)) {
                    handler.sendEmptyMessage(-1);
                } else {
                    try {
                        JSONObject jsonObject = new JSONObject(json);
                        if(jsonObject == null){
                            handler.sendEmptyMessage(-1);
                        }else{
                            Message msg = Message.obtain();
                            // The server's "result" value becomes msg.what directly, so the switch
                            // in handleMessage chooses its branch by the server code.
                            msg.what = jsonObject.getInt("result");
                            // A refusal has only a message to show; any other result reads "data",
                            // so a reply without "data" throws and is reported as -1.
                            if (msg.what == 0) {
                                msg.obj = jsonObject.getString("message");
                            } else {
                                msg.obj = jsonObject.getJSONObject("data");
                            }
                            handler.sendMessage(msg);
                        }
                    } catch (Exception e) {
                        // When the JSON is malformed or a key is missing, the failure is logged
                        // and reported as an empty response.
                        handler.sendEmptyMessage(-1);
                        Log.e("Load Order Detail:", e.getMessage());
                    }
                }
            }
        }.start();
    }

     /**
     * 查看物流
     */
    public void watchDelivery(final String order_sn) {
        // The page is opened by a relative path, with the order number as the ordersn query value,
        // for example "/chakan_wuliu.html?ordersn=A100" for order number A100.
        Intent intent = new Intent(context, SimpleWebViewActivity.class);
        intent.putExtra("title", "物流详情");
        intent.putExtra("url", "/chakan_wuliu.html?ordersn=" + order_sn);
        context.startActivity(intent);
    }

    /**
     * 删除订单
     */
    public void deleteOrder(final String order_sn){
        // Only shows the prompt; the server is called only from the positive button.
        new AlertDialog.Builder(context)
                .setTitle("取消订单")
                .setMessage("您确认要删除此订单吗？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        delete(order_sn);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create()
                .show();
    }

    /**
     * 确认收货
     */
    public void confirmOrder(final String order_id){
        // The request is sent only after the user presses the positive button; the negative button
        // just closes the dialog.
        new AlertDialog.Builder(context)
                .setTitle("确认收货")
                .setMessage("请您确认收到货确再进行此操作，否则会有可能财货两空？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        rogConfirm(order_id);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create()
                .show();
    }

     /**
     * 取消订单
     */
    public void cancelOrder(final String order_sn, final int order_id) {
        // The number goes to the server to pick the order, and the numeric id goes back to the
        // listener after success.
        new AlertDialog.Builder(context)
                .setTitle("取消订单")
                .setMessage("您确认要取消此订单吗？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        cancel(order_sn, order_id);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create()
                .show();
    }

    private void cancel(final String order_sn, final int order_id) {
        // Started before the request so the user sees progress; handleMessage stops it first, for
        // every message value including ignored ones.
        myLoading.startloading();

        final Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                myLoading.stoploading();

                switch (msg.what) {
                    case -1: {
                        ToastUtil.showToast("取消失败");
                        break;
                    }
                    case 0: {
                        // Shows the server's refusal text as given.
                        Toast.makeText(context, msg.obj.toString(),
                                Toast.LENGTH_SHORT).show();
                        break;
                    }
                    case 1: {
                        // The int id is passed on as a string, e.g. 42 becomes "42".
                        if(listener != null)
                            listener.onOrderCallBack(OrderListener.OPERATE_CODE_CANCEL, order_id + "");
                        ToastUtil.showToast("取消订单成功");
                        break;
                    }

                    default: {
                        break;
                    }
                }

                super.handleMessage(msg);
            }
        };

        new Thread() {
            @Override
            public void run() {
                // The cancel reason is sent as an empty value.
                String json = HttpUtils.getJson("/api/mobile/order!cancel.do?sn=" + order_sn + "&reason=");
                if ("".equals(json)) {
                    handler.sendEmptyMessage(-1);
                } else {
                    try {
                        JSONObject jsonObject = new JSONObject(json);
                        if(jsonObject == null){
                            handler.sendEmptyMessage(-1);
                        }else{
                            Message msg = Message.obtain();
                            // 1 means cancelled and 0 means refused, with the text shown by the
                            // handler.
                            msg.what = jsonObject.getInt("result");
                            // The "message" key is read even when result is 1. If it is missing,
                            // the exception path runs and reports a failure to the handler.
                            msg.obj = jsonObject.getString("message");
                            handler.sendMessage(msg);
                        }
                    } catch (Exception e) {
                        handler.sendEmptyMessage(-1);
                        Log.e("Cancel Order:", e.getMessage());
                    }
                }
            }
        }.start();
    }

    private void delete(final String order_sn) {
        // doInBackground runs on a worker thread and its Boolean is handed to onPostExecute on the
        // UI thread.
        new AsyncTask<Integer, Integer, Boolean>() {
            @Override
            protected Boolean doInBackground(Integer... params) {
                // Starts as null and stays null if parsing throws; onPostExecute treats null like
                // false.
                Boolean bl = null;
                String json = HttpUtils.getJson("/api/mobile/order!delete.do?sn=" + order_sn);
                if ("".equals(json)) {
                    bl = false;
                } else {
                    try {
                        JSONObject jsonObject = new JSONObject(json);
                        if (jsonObject == null) {
                            bl = false;
                        } else {
                            // Only result 1 counts as a successful delete; 0 or any other code
                            // gives false.
                            int result = jsonObject.getInt("result");
                            if (result != 1) {
                                bl = false;
                            } else {
                                bl = true;
                            }
                        }
                    } catch (Exception e) {
                        Log.e("delete Order:", e.getMessage());
                    }
                }

                return bl;
            }

            @Override
            protected void onPostExecute(Boolean result) {
                // The null check comes first because unboxing a null Boolean would throw.
                if (result != null && result) {
                    if (listener != null)
                        listener.onOrderCallBack(OrderListener.OPERATE_CODE_DELETE, null);
                    ToastUtil.showToast("删除成功");
                } else {
                    ToastUtil.showToast("删除失败");
                }
            }

        }.execute();
    }

    /**
     * Same flow as cancel, but uses the rogConfirm endpoint and hands the order id string straight
     * to the listener.
     */
    private void rogConfirm(final String order_id) {
        myLoading.startloading();

        final Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                myLoading.stoploading();

                switch (msg.what) {
                    case -1: {
                        ToastUtil.showToast("确认收货失败");
                        break;
                    }
                    case 0: {
                        Toast.makeText(context, msg.obj.toString(),
                                Toast.LENGTH_SHORT).show();
                        break;
                    }
                    case 1: {
                        if(listener != null)
                            listener.onOrderCallBack(OrderListener.OPERATE_CODE_CONFIRM, order_id);
                        ToastUtil.showToast("确认收货成功");
                        break;
                    }

                    default: {
                        break;
                    }
                }

                super.handleMessage(msg);
            }
        };

        new Thread() {
            @Override
            public void run() {
                String json = HttpUtils.getJson("/api/mobile/order!rogConfirm.do?orderid=" + order_id);
                if ("".equals(json)) {
                    handler.sendEmptyMessage(-1);
                } else {
                    try {
                        JSONObject jsonObject = new JSONObject(json);
                        if(jsonObject == null){
                            handler.sendEmptyMessage(-1);
                        }else{
                            Message msg = Message.obtain();
                            msg.what = jsonObject.getInt("result");
                            // The message is read for every result, so a reply without "message"
                            // throws and is shown as a failure.
                            msg.obj = jsonObject.getString("message");
                            handler.sendMessage(msg);
                        }
                    } catch (Exception e) {
                        handler.sendEmptyMessage(-1);
                        Log.e("rogConfirm Order:", e.getMessage());
                    }
                }
            }
        }.start();
    }

    /**
     * Callback for a finished order action; its byte fields are implicitly public static final
     * codes telling which action succeeded.
     */
    public interface OrderListener {
        //操作成功编码
        public byte OPERATE_CODE_PAY = 1;
        public byte OPERATE_CODE_CANCEL = 2;
        public byte OPERATE_CODE_CONFIRM = 3;
        public byte OPERATE_CODE_WATCH_DELIVERY = 4;
        public byte OPERATE_CODE_DELETE = 5;

        /**
         * The second argument is the order id for cancel and confirm, and null for delete.
         */
        public void onOrderCallBack(byte operate_code, String order_id);
    }

}

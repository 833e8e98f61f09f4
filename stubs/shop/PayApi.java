/*
 * Stores the picked payment method on an order; the wallet method debits the balance and marks the
 * order and its sub-orders paid at once, while other methods get SDK parameters and are settled by
 * the callback, which credits a matching top-up or else pays the order.
 */
package shop;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

/**
 * Shop stand-in: paying orders and top-ups. Table "payments" (id, name, type) lists the methods;
 * the wallet pays at once (WalletApi.take), the outside services get their pay parameters and,
 * once paid, call back here (the Alipay stand-in does, only when a test has it pay).
 */
class PayApi {

    static void register(ShopServer s) {
        s.on("/api/mobile/order!paymentlist.do", c -> s.store.table("payments"));
        s.on("/api/shop/order!updatePayMethod.do", c -> {
            choose(s, OrderApi.order(s, c, "order_id", c.param("orderId")), c.param("newPaymentId"));
            return null;
        });
        s.on("/api/mobile/payment.do", c -> {
            Map<String, Object> o = OrderApi.order(s, c, "order_id", c.param("orderid"));
            OrderApi.need(Store.same(o.get("status"), 0) && Store.same(o.get("pay_status"), 0), "订单不需要付款");
            Map<String, Object> payment = choose(s, o, c.param("paymentId"));
            if ("walletPlugin".equals(payment.get("type"))) {
                WalletApi.take(s, c, Store.num(o.get("need_pay_money")), "订单支付 " + o.get("sn"));
                paid(o);
            }
            return payParam(c, payment, o);
        });
        s.on("/api/mobile/payment!verificationOrde.do", c -> {
            OrderApi.need(Store.same(OrderApi.order(s, c, "sn", c.param("ordersn")).get("pay_status"), 2), "订单未付款");
            return null;
        });
        s.on("/api/mobile/virtualpayment.do", c -> {
            Map<String, Object> top = WalletApi.topUp(s, c, "order_id", c.param("orderid"));
            Map<String, Object> payment = s.store.find("payments", "id", top.get("payment_id"));
            OrderApi.need(payment != null && !"walletPlugin".equals(payment.get("type")), "请选择支付方式");
            return payParam(c, payment, top);
        });
        s.on("/api/shop/s_alipayMobilePlugin_payment-callback.do", c -> {
            Map<String, Object> top = s.store.find("virtual_orders", "sn", c.param("out_trade_no"));
            if (top != null) {
                WalletApi.credit(s, top);
            } else {
                paid(s.store.find("orders", "sn", c.param("out_trade_no")));
            }
            return new ShopServer.Envelope("success");
        });
    }

    private static Map<String, Object> choose(ShopServer s, Map<String, Object> o, String paymentId) {
        Map<String, Object> payment = s.store.find("payments", "id", paymentId);
        OrderApi.need(payment != null, "支付方式不存在");
        o.put("payment_id", payment.get("id"));
        o.put("payment_name", payment.get("name"));
        return payment;
    }

    /** Paying sets status 2 and pay_status 2 on the order and its sub-orders. */
    private static void paid(Map<String, Object> o) {
        if (Store.same(o.get("pay_status"), 0)) {
            for (Map<String, Object> record : OrderApi.list(o, "sub_orders")) {
                record.put("status", 2);
                record.put("pay_status", 2);
            }
            o.put("status", 2);
            o.put("pay_status", 2);
        }
    }

    /** {orderSn, payparam}: what the method's SDK takes for this order (nothing for the wallet). */
    private static Map<String, Object> payParam(Call c, Map<String, Object> payment, Map<String, Object> o) {
        String sn = String.valueOf(o.get("sn")), fee = String.format("%.2f", Store.num(o.get("need_pay_money")));
        String type = String.valueOf(payment.get("type")), param = "";
        if (type.startsWith("alipay")) {
            // The sign is the hex String.hashCode of sn and fee, not an RSA signature that Alipay
            // would verify.
            param = "out_trade_no=\"" + sn + "\"&total_fee=\"" + fee + "\"&notify_url=\""
                    + c.url("/api/shop/s_alipayMobilePlugin_payment-callback.do") + "\"&sign=\"" + Integer.toHexString((sn + fee).hashCode()) + "\"";
        } else if (type.startsWith("wechat")) {
            Map<String, Object> req = new HashMap<>();
            for (String key : new String[]{"appid", "partnerid", "noncestr", "timestamp", "sign"}) {
                req.put(key, key + "-" + sn);
            }
            req.put("prepayid", "wx" + sn);
            req.put("package", "Sign=WXPay");
            param = new Gson().toJson(req);
        } else if (type.startsWith("unionpay")) {
            param = "tn" + sn;
        }
        Map<String, Object> answer = new HashMap<>();
        answer.put("orderSn", sn);
        answer.put("payparam", param);
        return answer;
    }
}

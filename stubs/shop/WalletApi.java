package shop;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Shop stand-in: the members' wallets, seeded from data/wallet.json. Tables: "wallets" (member_id,
 * price in fen, is_set_pay_pwd 0/1, havpassword 0 when payments up to amount_without_pwd yuan need
 * no PIN), "pay_passwords" (member_id, pay_pwd as MD5), "wallet_logs" (member_id, identity 1 income
 * / 2 spending / 3 refund, price, createtime, type; newest first), "virtual_goods" (top-up tiers:
 * price, gift_amount), "amount_without_pwd_cfg" (tier key to yuan) and "virtual_orders" (top-ups:
 * order_id, sn, member_id, need_pay_money, gift, payment_id, status, pay_status).
 */
class WalletApi {

    static void register(ShopServer s) {
        s.store.load("wallet.json");
        s.on("/api/mobile/memwallet!getVirtualGoodsList.do", c -> s.store.table("virtual_goods"));
        s.on("/api/mobile/memwallet!getMemberWalletLogList.do", c -> {
            List<Map<String, Object>> logs = s.store.where("wallet_logs", "member_id", c.member().get("member_id"));
            int size = c.intParam("pagesize", 10), from = Math.min(logs.size(), (c.intParam("page", 1) - 1) * size);
            Map<String, Object> page = new HashMap<>();
            page.put("totalPageCount", (logs.size() + size - 1) / size);
            page.put("result", logs.subList(from, Math.min(logs.size(), from + size)));
            return page;
        });
        s.on("/api/mobile/order!createVirtualOrder.do", c -> {
            double price = Double.parseDouble(c.param("pay_price"));
            OrderApi.need(price >= 100, "至少充值一百元");
            Map<String, Object> top = new HashMap<>();
            top.put("order_id", s.store.nextId("virtual_orders", "order_id"));
            top.put("sn", "V" + (20240000 + (long) top.get("order_id")));
            top.put("member_id", c.member().get("member_id"));
            top.put("need_pay_money", price);
            top.put("gift", gift(s, (int) price));
            top.put("payment_id", 0);
            top.put("status", 0);
            top.put("pay_status", 0);
            s.store.table("virtual_orders").add(top);
            return Collections.singletonMap("ordersn", top.get("sn"));
        });
        s.on("/api/mobile/order!virtualtoPay.do", c -> topUp(s, c, "sn", c.param("ordersn")));
        s.on("/api/mobile/order!updateVirtualPayMethod.do", c -> {
            topUp(s, c, "sn", c.param("orderSn")).put("payment_id", Long.parseLong(c.param("newPaymentId")));
            return null;
        });
        s.on("/api/mobile/member!payPwdSetOldPwdCheck.do", c -> {
            checkPin(s, c, c.param("newpassword"));
            return said("验证成功");
        });
        s.on("/api/mobile/member!payPwdSetInput.do", c -> {
            c.member();
            c.session.put("new_pay_pwd", c.param("newpassword"));
            return said("请再次输入支付密码");
        });
        s.on("/api/mobile/member!payPwdSetConfirm.do", c -> {
            Object id = c.member().get("member_id");
            OrderApi.need(c.param("re_passwd", "").equals(c.session.get("new_pay_pwd")), "两次输入的密码不一致");
            Map<String, Object> pin = s.store.find("pay_passwords", "member_id", id);
            if (pin == null) {
                s.store.table("pay_passwords").add(pin = new HashMap<>(Collections.singletonMap("member_id", id)));
            }
            pin.put("pay_pwd", c.session.remove("new_pay_pwd"));
            wallet(s, id).put("is_set_pay_pwd", 1);
            return said("设置成功");
        });
        s.on("/api/mobile/member!payWithoutPwdSet.do", c -> {
            if ("0".equals(c.param("havpassword"))) {
                checkPin(s, c, c.param("newpassword"));
            }
            wallet(s, c.member().get("member_id")).put("havpassword", Long.parseLong(c.param("havpassword")));
            return said("设置成功");
        });
        s.on("/api/mobile/member!getAmountWithoutPwdCfg.do", c -> s.store.object("amount_without_pwd_cfg"));
        s.on("/api/mobile/member!payAmountWithoutPwdSet.do", c -> {
            checkPin(s, c, c.param("newpassword"));
            Object amount = s.store.object("amount_without_pwd_cfg").get(c.param("amountWithoutPwd"));
            OrderApi.need(amount != null, "额度不存在");
            wallet(s, c.member().get("member_id")).put("amount_without_pwd", amount);
            return said("设置成功");
        });
    }

    /** The member's wallet row, made empty on first use. */
    static Map<String, Object> wallet(ShopServer s, Object memberId) {
        Map<String, Object> w = s.store.find("wallets", "member_id", memberId);
        if (w == null) {
            w = new HashMap<>();
            w.put("member_id", memberId);
            w.put("price", 0L);
            w.put("is_set_pay_pwd", 0);
            w.put("havpassword", 1);
            w.put("amount_without_pwd", 200);
            s.store.table("wallets").add(w);
        }
        return w;
    }

    static Map<String, Object> topUp(ShopServer s, Call c, String key, Object value) {
        for (Map<String, Object> top : s.store.where("virtual_orders", "member_id", c.member().get("member_id"))) {
            if (Store.same(top.get(key), value)) {
                return top;
            }
        }
        throw new ShopServer.Refusal("订单不存在");
    }

    /** Pays from the wallet: with the PIN, or without it up to the password-free limit; then the balance. */
    static void take(ShopServer s, Call c, double yuan, String what) {
        Map<String, Object> w = wallet(s, c.member().get("member_id"));
        OrderApi.need(Store.same(w.get("is_set_pay_pwd"), 1), "请先设置支付密码");
        if (c.param("password") != null) {
            checkPin(s, c, c.param("password"));
        } else {
            OrderApi.need(Store.same(w.get("havpassword"), 0) && yuan <= Store.num(w.get("amount_without_pwd")), "请输入支付密码");
        }
        long fen = Math.round(yuan * 100);
        OrderApi.need(Store.num(w.get("price")) >= fen, "余额不足");
        w.put("price", (long) Store.num(w.get("price")) - fen);
        log(s, w.get("member_id"), 2, yuan, what);
    }

    /** A paid top-up: the amount plus its gift goes into the wallet. */
    static void credit(ShopServer s, Map<String, Object> top) {
        if (Store.same(top.get("pay_status"), 0)) {
            top.put("status", 2);
            top.put("pay_status", 2);
            double yuan = Store.num(top.get("need_pay_money")) + Store.num(top.get("gift"));
            Map<String, Object> w = wallet(s, top.get("member_id"));
            w.put("price", (long) Store.num(w.get("price")) + Math.round(yuan * 100));
            log(s, top.get("member_id"), 1, yuan, "充值 " + top.get("sn"));
        }
    }

    private static void log(ShopServer s, Object memberId, int identity, double yuan, String type) {
        Map<String, Object> log = new HashMap<>();
        log.put("member_id", memberId);
        log.put("identity", String.valueOf(identity));
        log.put("price", String.format("%.2f", yuan));
        log.put("createtime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        log.put("type", type);
        s.store.table("wallet_logs").add(0, log);
    }

    private static void checkPin(ShopServer s, Call c, String md5) {
        Map<String, Object> pin = s.store.find("pay_passwords", "member_id", c.member().get("member_id"));
        OrderApi.need(pin != null && Store.same(pin.get("pay_pwd"), md5), "支付密码错误");
    }

    /** Gift of the highest tier the amount reaches, for each time it does, then for the rest. */
    private static int gift(ShopServer s, int amount) {
        Map<String, Object> tier = null;
        for (Map<String, Object> t : s.store.table("virtual_goods")) {
            tier = Store.num(t.get("price")) <= amount ? t : tier;
        }
        if (tier == null) {
            return 0;
        }
        int price = (int) Store.num(tier.get("price"));
        return amount / price * (int) Store.num(tier.get("gift_amount")) + gift(s, amount % price);
    }

    private static ShopServer.Envelope said(String message) {
        Map<String, Object> body = new HashMap<>();
        body.put("result", 1);
        body.put("message", message);
        return new ShopServer.Envelope(body);
    }
}

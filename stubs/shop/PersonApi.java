package shop;

import java.util.HashMap;
import java.util.Map;

/**
 * Shop stand-in: what the person tab reads — the member's profile, order counts by status, coupon
 * count and setting, the invite activity and the wallet.
 */
class PersonApi {

    static void register(ShopServer s) {
        s.store.load("person.json");
        s.on("/api/mobile/member!getMemberMessage.do", c -> {
            Map<String, Object> user = new HashMap<>(c.member());
            user.remove("password");
            user.put("memberID", user.get("member_id"));
            user.put("birthdayStr", user.get("birthday"));
            return user;
        });
        // Keyed by the status codes of enums/OrderStatus; finished orders (7) wait for a comment.
        s.on("/api/mobile/order!statusCount.do", c -> {
            Map<String, Object> count = new HashMap<>();
            for (String[] key : new String[][]{{"0", "0"}, {"2", "2"}, {"5", "5"}, {"waitCommentTotal", "7"}}) {
                int n = 0;
                for (Map<String, Object> order : s.store.where("orders", "member_id", c.member().get("member_id"))) {
                    n += Store.same(order.get("status"), key[1]) ? 1 : 0;
                }
                count.put(key[0], n);
            }
            return count;
        });
        // Answered outside the envelope: {result, count} of the member's usable coupons, as 我的优惠 counts them.
        s.on("/api/mobile/bonus!bonusNum.do", c -> {
            int n = 0;
            for (Map<String, Object> bonus : s.store.where("bonuses", "member_id", c.member().get("member_id"))) {
                n += CheckoutApi.usable(bonus) ? 1 : 0;
            }
            Map<String, Object> body = new HashMap<>();
            body.put("result", 1);
            body.put("count", n);
            return new ShopServer.Envelope(body);
        });
        s.on("/api/mobile/bonus!getCouponSetting.do", c -> s.store.object("coupon_setting"));
        s.on("/api/mobile/activity!getActivitySpecial.do", c -> s.store.object("activity_special"));
        // The balance (price) in fen; a member without a wallet row has nothing in it.
        s.on("/api/mobile/member!getMemberWallet.do", c -> {
            Object id = c.member().get("member_id");
            Map<String, Object> wallet = new HashMap<>();
            wallet.put("memberID", id);
            wallet.put("price", 0);
            wallet.put("giveprice", 0);
            wallet.put("is_set_pay_pwd", 0);
            Map<String, Object> row = s.store.find("wallets", "member_id", id);
            if (row != null) {
                wallet.putAll(row);
            }
            return wallet;
        });
    }
}

package shop;

import java.util.HashMap;
import java.util.Map;

/**
 * Shop stand-in: gift orders, one per sub-order, made (or made again) by the member who gives it;
 * the sub-order then holds its gift_order_id.
 */
class GiftApi {

    static void register(ShopServer s) {
        s.on("/api/mobile/order!createGiftOrder.do", c -> {
            Object memberId = c.member().get("member_id");
            Map<String, Object> order = OrderApi.order(s, c, "sub_order_id", c.param("sub_order_id"));
            Map<String, Object> sub = OrderApi.sub(order, "sub_order_id", c.param("sub_order_id"));
            Map<String, Object> gift = s.store.find("gift_orders", "sub_order_id", c.param("sub_order_id"));
            if (gift == null) {
                gift = new HashMap<>();
                gift.put("gift_order_id", s.store.nextId("gift_orders", "gift_order_id"));
                gift.put("sub_order_id", c.param("sub_order_id"));
                s.store.table("gift_orders").add(gift);
            }
            gift.put("member_id", memberId);
            sub.put("gift_order_id", gift.get("gift_order_id"));
            for (String key : new String[]{"recipient", "content", "giver"}) {
                gift.put(key, c.param(key));
            }
            return gift;
        });
        s.on("/api/mobile/order!getGiftOrder.do", c -> {
            Object memberId = c.member().get("member_id");
            Map<String, Object> gift = s.store.find("gift_orders", "gift_order_id", c.param("giftorderid"));
            if (gift == null || !Store.same(gift.get("member_id"), memberId)) {
                throw new ShopServer.Refusal("礼品订单不存在");
            }
            return gift;
        });
    }
}

package shop;

/**
 * Shop stand-in: each member's cart.
 */
class CartApi {

    static void register(ShopServer s) {
        s.on("/api/mobile/cart!count.do", c -> {
            java.util.Map<String, Object> count = new java.util.HashMap<>();
            count.put("count", s.store.where("carts", "member_id", c.member().get("member_id")).size());
            return count;
        });
    }
}

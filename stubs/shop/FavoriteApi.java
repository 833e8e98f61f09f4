package shop;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Shop stand-in: each member's favourite goods (table favorites: member_id, goods_id).
 */
class FavoriteApi {

    static final int PAGE = 10;

    static void register(ShopServer s) {
        s.on("/api/mobile/favorite!add.do", c -> {
            Map<String, Object> member = c.member();
            Map<String, Object> goods = GoodsApi.goods(s, c.param("id"));
            if (find(s, member, goods.get("goods_id")) == null) {
                Map<String, Object> favorite = GoodsApi.map("member_id", member.get("member_id"));
                favorite.put("goods_id", goods.get("goods_id"));
                s.store.table("favorites").add(favorite);
            }
            return done("收藏成功");
        });
        s.on("/api/mobile/favorite!delete.do", c -> {
            if (!s.store.table("favorites").remove(find(s, c.member(), c.param("id")))) {
                throw new ShopServer.Refusal("未收藏该商品");
            }
            return done("已取消收藏");
        });
        // Newest first, PAGE a page.
        s.on("/api/mobile/favorite!list.do", c -> {
            List<Map<String, Object>> all = s.store.where("favorites", "member_id", c.member().get("member_id"));
            List<Map<String, Object>> page = new ArrayList<>();
            for (int i = all.size() - 1 - (c.intParam("page", 1) - 1) * PAGE; i >= 0 && page.size() < PAGE; i--) {
                Map<String, Object> goods = GoodsApi.goods(s, all.get(i).get("goods_id"));
                Map<String, Object> row = GoodsApi.map("goods_id", goods.get("goods_id"));
                row.put("name", goods.get("name"));
                row.put("slogan", goods.get("slogan"));
                row.put("thumbnail", c.url(String.valueOf(goods.get("image"))));
                row.put("goods_type", s.store.find("categories", "cat_id", goods.get("cat_id")).get("name"));
                page.add(row);
            }
            return page;
        });
    }

    static Map<String, Object> find(ShopServer s, Map<String, Object> member, Object goodsId) {
        for (Map<String, Object> favorite : s.store.where("favorites", "member_id", member.get("member_id"))) {
            if (Store.same(favorite.get("goods_id"), goodsId)) {
                return favorite;
            }
        }
        return null;
    }

    /** A success answer with a message, which the app shows. */
    static ShopServer.Envelope done(String message) {
        Map<String, Object> body = new HashMap<>();
        body.put("result", 1);
        body.put("message", message);
        return new ShopServer.Envelope(body);
    }
}

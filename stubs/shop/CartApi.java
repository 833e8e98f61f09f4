package shop;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Shop stand-in: each member's cart (table carts: one line per member and product, {member_id,
 * product_id, goods_id, num, selected}); a line's id in the app is its product id.
 */
class CartApi {

    static void register(ShopServer s) {
        s.on("/api/mobile/cart!count.do", c -> GoodsApi.map("count", lines(s, c).size()));
        s.on("/api/mobile/cart!add.do", c -> {
            Map<String, Object> line = line(s, c, c.param("productid"));
            put(s, line, Store.num(line.get("num")) + c.intParam("num", 1));
            return null;
        });
        // Buy now: the product's line holds just the bought quantity and is the only one selected.
        s.on("/api/mobile/cart!addByPayImmediately.do", c -> {
            Map<String, Object> line = line(s, c, c.param("productid"));
            put(s, line, c.intParam("num", 1));
            select(s, c, c.param("productid"));
            return null;
        });
        s.on("/api/mobile/cart!list.do", c -> {
            List<Map<String, Object>> items = new ArrayList<>();
            for (Map<String, Object> line : lines(s, c)) {
                items.add(item(s, c, line.get("product_id"), line));
            }
            Map<String, Object> answer = GoodsApi.map("goodslist", items);
            answer.put("count", items.size());
            return answer;
        });
        s.on("/api/mobile/cart!updateNum.do", c -> {
            put(s, line(s, c, c.param("productid")), c.intParam("num", 1));
            return null;
        });
        s.on("/api/mobile/cart!delete.do", c -> {
            s.store.table("carts").remove(find(s, c, c.param("cartid")));
            return GoodsApi.map("count", lines(s, c).size());
        });
        // The selection is replaced by the given product ids.
        s.on("/api/mobile/cart!setCartSelected.do", c -> {
            select(s, c, c.param("productids", ""));
            return null;
        });
        // A guest's cart joins the member's: a product already there keeps the larger quantity, so
        // the same device cart merged twice counts once.
        s.on("/api/mobile/cart!addNologin.do", c -> {
            for (Map<?, ?> local : new Gson().fromJson(c.param("productJSON"), Map[].class)) {
                Map<String, Object> line = line(s, c, local.get("productid"));
                put(s, line, Math.max(Store.num(line.get("num")), Store.num(local.get("num"))));
            }
            return null;
        });
        s.on("/api/mobile/cart!listNologinItem.do", c -> {
            List<Map<String, Object>> items = new ArrayList<>();
            for (String id : c.param("productIds", "").split(",")) {
                if (s.store.find("products", "product_id", id) != null) {
                    items.add(item(s, c, id, null));
                }
            }
            return GoodsApi.map("goodslist", items);
        });
    }

    static List<Map<String, Object>> lines(ShopServer s, Call c) {
        return s.store.where("carts", "member_id", c.member().get("member_id"));
    }

    /** The member's line of the product, added (empty) when there is none. */
    static Map<String, Object> line(ShopServer s, Call c, Object productId) {
        Map<String, Object> product = s.store.find("products", "product_id", productId);
        if (product == null) {
            throw new ShopServer.Refusal("请选择商品规格");
        }
        Map<String, Object> line = find(s, c, productId);
        if (line != null) {
            return line;
        }
        line = GoodsApi.map("member_id", c.member().get("member_id"));
        line.put("product_id", product.get("product_id"));
        line.put("goods_id", product.get("goods_id"));
        line.put("num", 0);
        line.put("selected", 1);
        return line;
    }

    static Map<String, Object> find(ShopServer s, Call c, Object productId) {
        for (Map<String, Object> line : lines(s, c)) {
            if (Store.same(line.get("product_id"), productId)) {
                return line;
            }
        }
        return null;
    }

    /** Sets the line's quantity, refused above the product's stock. */
    static void put(ShopServer s, Map<String, Object> line, double num) {
        Map<String, Object> product = s.store.find("products", "product_id", line.get("product_id"));
        if (num > Store.num(product.get("enable_store"))) {
            throw new ShopServer.Refusal("库存不足");
        }
        line.put("num", (long) num);
        if (!s.store.table("carts").contains(line)) {
            s.store.table("carts").add(line);
        }
    }

    static void select(ShopServer s, Call c, String productIds) {
        List<String> ids = Arrays.asList(productIds.split(","));
        for (Map<String, Object> line : lines(s, c)) {
            line.put("selected", ids.contains(String.valueOf(Math.round(Store.num(line.get("product_id"))))) ? 1 : 0);
        }
    }

    /** A cart row as the app reads it; line is null for a guest's product. */
    static Map<String, Object> item(ShopServer s, Call c, Object productId, Map<String, Object> line) {
        Map<String, Object> product = s.store.find("products", "product_id", productId);
        Map<String, Object> goods = s.store.find("goods", "goods_id", product.get("goods_id"));
        Map<String, Object> brand = s.store.find("brands", "brand_id", goods.get("brand_id"));
        List<String> specs = new ArrayList<>();
        for (Map<String, Object> spec : s.store.table("specs")) {
            for (Object value : (List<?>) spec.get("values")) {
                if (((List<?>) product.get("spec_value_ids")).contains(((Map<?, ?>) value).get("spec_value_id"))) {
                    specs.add(String.valueOf(((Map<?, ?>) value).get("spec_value")));
                }
            }
        }
        Map<String, Object> item = GoodsApi.map("id", product.get("product_id"));
        item.put("product_id", product.get("product_id"));
        item.put("goods_id", goods.get("goods_id"));
        item.put("brand_id", goods.get("brand_id"));
        item.put("brandname", brand == null ? null : brand.get("name"));
        item.put("name", goods.get("name"));
        item.put("image_default", c.url(String.valueOf(goods.get("image"))));
        item.put("specs", String.join(",", specs));
        item.put("price", product.get("price"));
        item.put("enable_store", product.get("enable_store"));
        item.put("market_enable", goods.get("market_enable"));
        item.put("productEnable", true);
        if (line != null) {
            boolean selected = Store.same(line.get("selected"), 1);
            item.put("num", line.get("num"));
            item.put("subtotal", Store.num(product.get("price")) * Store.num(line.get("num")));
            item.put("selected", selected ? "1" : "0");
            item.put("checked", selected);
        }
        return item;
    }
}

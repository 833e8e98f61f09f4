package shop;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Shop stand-in: the goods page, from the seeded catalog (goods, specs, products with stock) and
 * the seeded comments.
 */
class GoodsApi {

    static final int COMMENT_PAGE = 5;

    static void register(ShopServer s) {
        s.store.load("comments.json");
        s.on("/api/mobile/goods!getGoodsMsg.do", c -> {
            Map<String, Object> goods = goods(s, c.param("goods_id"));
            int store = 0;
            for (Map<String, Object> product : s.store.where("products", "goods_id", goods.get("goods_id"))) {
                store += Store.num(product.get("enable_store"));
            }
            Map<String, Object> member = c.memberOrNull();
            Map<String, Object> info = new HashMap<>();
            info.put("is_keep", member != null && FavoriteApi.find(s, member, goods.get("goods_id")) != null ? "1" : "0");
            info.put("enable_store", store);
            info.put("goods_off", goods.get("market_enable"));
            return info;
        });
        s.on("/api/mobile/goods!detail.do", c -> {
            Map<String, Object> goods = goods(s, c.param("id"));
            List<Map<String, Object>> services = new ArrayList<>();
            for (Object name : (List<?>) goods.get("services")) {
                services.add(map("name", name));
            }
            Map<String, Object> detail = map("name", goods.get("name"));
            detail.put("slogan", goods.get("slogan"));
            detail.put("price", goods.get("price"));
            detail.put("serviceContents", services);
            return detail;
        });
        s.on("/api/mobile/goods!gallery.do", c -> {
            List<Map<String, Object>> gallery = new ArrayList<>();
            gallery.add(map("big", c.url(String.valueOf(goods(s, c.param("id")).get("image")))));
            return gallery;
        });
        // Spec groups hold only the values the goods' products use; an off-sale goods has no products.
        s.on("/api/mobile/goods!getGoodsSpec.do", c -> {
            Map<String, Object> goods = goods(s, c.param("goods_id"));
            List<Map<String, Object>> rows = s.store.where("products", "goods_id", goods.get("goods_id"));
            List<Object> used = new ArrayList<>();
            List<Map<String, Object>> products = new ArrayList<>();
            for (Map<String, Object> row : rows) {
                used.addAll((List<?>) row.get("spec_value_ids"));
                Map<String, Object> product = new HashMap<>(row);
                product.put("specsvIds", row.get("spec_value_ids"));
                products.add(product);
            }
            List<Map<String, Object>> groups = new ArrayList<>();
            for (Map<String, Object> spec : s.store.table("specs")) {
                List<Object> values = new ArrayList<>();
                for (Object value : (List<?>) spec.get("values")) {
                    if (used.contains(((Map<?, ?>) value).get("spec_value_id"))) {
                        values.add(value);
                    }
                }
                if (!values.isEmpty()) {
                    Map<String, Object> group = map("spec_name", spec.get("spec_name"));
                    group.put("valueList", values);
                    groups.add(group);
                }
            }
            Map<String, Object> answer = map("defaultimg", c.url(String.valueOf(goods.get("image"))));
            answer.put("productid", rows.isEmpty() ? 0 : rows.get(0).get("product_id"));
            answer.put("have_spec", groups.isEmpty() ? 0 : 1);
            answer.put("specList", groups);
            answer.put("productList", Store.num(goods.get("market_enable")) == 1 ? products : new ArrayList<>());
            return answer;
        });
        // isImg 1: only the comments with pictures.
        s.on("/api/mobile/goods!comment.do", c -> {
            List<Map<String, Object>> all = new ArrayList<>();
            for (Map<String, Object> comment : s.store.where("comments", "goods_id", c.param("id"))) {
                if (c.intParam("isImg", 0) == 0 || !((List<?>) comment.get("images")).isEmpty()) {
                    all.add(comment);
                }
            }
            int from = (c.intParam("page", 1) - 1) * COMMENT_PAGE;
            List<Map<String, Object>> result = new ArrayList<>();
            for (Map<String, Object> comment : all.subList(Math.min(from, all.size()), Math.min(from + COMMENT_PAGE, all.size()))) {
                Map<String, Object> row = new HashMap<>(comment);
                List<Map<String, Object>> images = new ArrayList<>();
                for (Object image : (List<?>) comment.get("images")) {
                    images.add(map("path", image.toString().startsWith("/") ? c.url(image.toString()) : image));
                }
                row.put("face", comment.get("face").toString().isEmpty() ? "" : c.url(comment.get("face").toString()));
                row.put("imageList", images);
                row.put("imageListBig", images);
                result.add(row);
            }
            Map<String, Object> page = map("totalCount", all.size());
            page.put("totalPageCount", (all.size() + COMMENT_PAGE - 1) / COMMENT_PAGE);
            page.put("result", result);
            return page;
        });
        s.on("/api/mobile/goods!getGoodsShare.do", c -> {
            Map<String, Object> goods = goods(s, c.param("goodid"));
            Map<String, Object> share = map("url", c.url("/goods_new-" + goods.get("goods_id") + ".html"));
            share.put("imgUrl", c.url(String.valueOf(goods.get("image"))));
            share.put("title", goods.get("name"));
            share.put("desc", goods.get("slogan"));
            return share;
        });
        FavoriteApi.register(s);
    }

    static Map<String, Object> goods(ShopServer s, Object id) {
        Map<String, Object> goods = s.store.find("goods", "goods_id", id);
        if (goods == null) {
            throw new ShopServer.Refusal("商品不存在");
        }
        return goods;
    }

    static Map<String, Object> map(String key, Object value) {
        Map<String, Object> map = new HashMap<>();
        map.put(key, value);
        return map;
    }
}

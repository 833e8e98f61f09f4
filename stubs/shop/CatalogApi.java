package shop;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Shop stand-in: the category tree and the goods lists, paged, over the seeded catalog.
 */
class CatalogApi {

    static final int PAGE_SIZE = 10;

    static void register(ShopServer s) {
        // cat_id 0 answers the top level, any other the children of that category.
        s.on("/api/mobile/goodscat!getGoodsCatlist.do", c -> {
            List<Map<String, Object>> cats = new ArrayList<>();
            for (Map<String, Object> cat : s.store.where("categories", "parent_id", c.intParam("cat_id", 0))) {
                Map<String, Object> row = new HashMap<>(cat);
                row.put("image", c.url(String.valueOf(cat.get("image"))));
                cats.add(row);
            }
            return cats;
        });
        // The goods on sale of a category (with its subcategories), a brand, the seckill, or a name match.
        s.on("/api/mobile/goods!listGoods.do", c -> {
            int cat = c.intParam("catid", 0);
            int brand = c.intParam("brand", 0);
            List<Map<String, Object>> found = new ArrayList<>();
            for (Map<String, Object> g : onSale(s, c.param("keyword", ""))) {
                if ((cat == 0 || inCategory(s, g, cat)) && (brand == 0 || Store.same(g.get("brand_id"), brand))
                        && (c.intParam("seckill", 0) != 1 || Boolean.TRUE.equals(g.get("seckill")))) {
                    found.add(g);
                }
            }
            Map<String, Object> data = new HashMap<>();
            data.put("totalPageCount", (found.size() + PAGE_SIZE - 1) / PAGE_SIZE);
            data.put("result", page(c, found));
            return data;
        });
    }

    /** The goods on sale whose name holds the text. */
    static List<Map<String, Object>> onSale(ShopServer s, String text) {
        List<Map<String, Object>> goods = new ArrayList<>();
        for (Map<String, Object> g : s.store.where("goods", "market_enable", 1)) {
            if (String.valueOf(g.get("name")).contains(text)) {
                goods.add(g);
            }
        }
        return goods;
    }

    static boolean inCategory(ShopServer s, Map<String, Object> goods, int cat) {
        Map<String, Object> own = s.store.find("categories", "cat_id", goods.get("cat_id"));
        return Store.same(goods.get("cat_id"), cat) || own != null && Store.same(own.get("parent_id"), cat);
    }

    /** The list items of the requested page (page 1 first). */
    static List<Map<String, Object>> page(Call c, List<Map<String, Object>> goods) {
        List<Map<String, Object>> items = new ArrayList<>();
        int from = (c.intParam("page", 1) - 1) * PAGE_SIZE;
        for (int i = Math.max(from, 0); i < goods.size() && i < from + PAGE_SIZE; i++) {
            Map<String, Object> g = goods.get(i);
            Map<String, Object> item = new HashMap<>();
            for (String key : new String[]{"goods_id", "name", "slogan"}) {
                item.put(key, g.get(key));
            }
            item.put("price", String.format("%.2f", Store.num(g.get("price"))));
            item.put("smallimage", c.url(String.valueOf(g.get("image"))));
            items.add(item);
        }
        return items;
    }
}

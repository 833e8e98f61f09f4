/*
 * Search history is kept per member with one row per term, newest first by create_time compared as
 * text; goods search filters the catalog's on-sale goods by one category name, sorts by price when
 * asked and lists every category found before that filter.
 */
package shop;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Shop stand-in: goods search over the catalog, the hot terms (search.json) and each member's
 * search history.
 */
class SearchApi {

    static void register(ShopServer s) {
        s.store.load("search.json");
        s.on("/api/mobile/search!searchHot.do", c -> result(s.store.table("search_hot")));
        s.on("/api/mobile/search!searchHistory.do", c -> {
            List<Map<String, Object>> mine = s.store.where("search_history", "member_id", c.member().get("member_id"));
            mine.sort(Comparator.comparing((Map<String, Object> h) -> String.valueOf(h.get("create_time"))).reversed());
            return result(mine);
        });
        // content: a JSON array of {name, time}; a name already kept only takes the newer time.
        s.on("/api/mobile/search!addSearchHistory.do", c -> {
            Object member = c.member().get("member_id");
            for (JsonElement e : new JsonParser().parse(c.param("content")).getAsJsonArray()) {
                String name = e.getAsJsonObject().get("name").getAsString();
                s.store.table("search_history").removeIf(h -> Store.same(h.get("member_id"), member) && name.equals(h.get("searchtext")));
                Map<String, Object> row = new HashMap<>();
                row.put("member_id", member);
                row.put("searchtext", name);
                row.put("create_time", e.getAsJsonObject().get("time").getAsString());
                s.store.table("search_history").add(row);
            }
            return null;
        });
        s.on("/api/mobile/search!delSearchHistory.do", c -> {
            Object member = c.member().get("member_id");
            s.store.table("search_history").removeIf(h -> Store.same(h.get("member_id"), member));
            return null;
        });
        // pricesort "0" cheapest first, "1" dearest first; categoryname keeps one category's goods.
        s.on("/api/mobile/search!searchGoods.do", c -> {
            List<Map<String, Object>> found = CatalogApi.onSale(s, c.param("searchText", ""));
            Set<String> names = new LinkedHashSet<>();
            List<Map<String, Object>> kept = new ArrayList<>();
            for (Map<String, Object> g : found) {
                String cat = String.valueOf(s.store.find("categories", "cat_id", g.get("cat_id")).get("name"));
                names.add(cat);
                if (c.param("categoryname", "").isEmpty() || cat.equals(c.param("categoryname"))) {
                    kept.add(g);
                }
            }
            String sort = c.param("pricesort", "");
            if (!sort.isEmpty()) {
                Comparator<Map<String, Object>> byPrice = Comparator.comparingDouble(g -> Store.num(g.get("price")));
                kept.sort("1".equals(sort) ? byPrice.reversed() : byPrice);
            }
            List<Map<String, Object>> categories = new ArrayList<>();
            for (String name : names) {
                Map<String, Object> cat = new HashMap<>();
                cat.put("name", name);
                categories.add(cat);
            }
            Map<String, Object> result = new HashMap<>();
            result.put("product", CatalogApi.page(c, kept));
            result.put("category", categories);
            Map<String, Object> data = new HashMap<>();
            data.put("totalPageCount", (kept.size() + CatalogApi.PAGE_SIZE - 1) / CatalogApi.PAGE_SIZE);
            data.put("result", result);
            return data;
        });
    }

    private static Map<String, Object> result(List<Map<String, Object>> rows) {
        Map<String, Object> data = new HashMap<>();
        data.put("result", rows);
        return data;
    }
}

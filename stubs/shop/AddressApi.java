package shop;

import java.util.List;
import java.util.Map;

/**
 * Shop stand-in: the members' delivery addresses (table addresses: model.Address's fields plus
 * member_id and def_addr 1 for the default one) and the regions they are chosen from (table
 * regions: {region_id, parent_id, local_name}, parent 0 for provinces); seeded from
 * data/addresses.json.
 */
class AddressApi {

    static void register(ShopServer s) {
        s.store.load("addresses.json");
        s.on("/api/mobile/address!list.do", c -> mine(s, c));
        s.on("/api/mobile/address!defaultAddress.do", c -> GoodsApi.map("defaultAddress", byDefault(s, c)));
        s.on("/api/mobile/address!delete.do", c -> {
            Map<String, Object> address = address(s, c, c.param("addr_id"));
            s.store.table("addresses").remove(address);
            List<Map<String, Object>> rest = mine(s, c);
            if (Store.same(address.get("def_addr"), 1) && !rest.isEmpty()) {
                rest.get(0).put("def_addr", 1);
            }
            return new ShopServer.Envelope(answer("删除成功"));
        });
        s.on("/api/shop/memberAddress!isdefaddr.do", c -> {
            Map<String, Object> address = address(s, c, c.param("addr_id"));
            for (Map<String, Object> other : mine(s, c)) {
                other.put("def_addr", other == address ? 1 : 0);
            }
            return new ShopServer.Envelope(answer("设置成功"));
        });
        // A new one (addr_id 0) is the default when the member has no other.
        s.on("/api/mobile/address!save.do", c -> {
            Map<String, Object> address;
            if (c.intParam("addr_id", 0) == 0) {
                address = GoodsApi.map("addr_id", s.store.nextId("addresses", "addr_id"));
                address.put("member_id", c.member().get("member_id"));
                address.put("def_addr", mine(s, c).isEmpty() ? 1 : 0);
                s.store.table("addresses").add(address);
            } else {
                address = address(s, c, c.param("addr_id"));
            }
            for (String key : new String[]{"name", "mobile", "province", "city", "region", "addr"}) {
                address.put(key, c.param(key, ""));
            }
            address.put("region_id", (long) c.intParam("region_id", 0));
            return address;
        });
        s.on("/api/mobile/region!list.do", c -> s.store.where("regions", "parent_id", c.param("parentid", "0")));
    }

    static List<Map<String, Object>> mine(ShopServer s, Call c) {
        return s.store.where("addresses", "member_id", c.member().get("member_id"));
    }

    static Map<String, Object> byDefault(ShopServer s, Call c) {
        return OrderApi.find(mine(s, c), "def_addr", 1);
    }

    static Map<String, Object> address(ShopServer s, Call c, Object id) {
        Map<String, Object> address = OrderApi.find(mine(s, c), "addr_id", id);
        if (address == null) {
            throw new ShopServer.Refusal("地址不存在");
        }
        return address;
    }

    static Map<String, Object> answer(String message) {
        Map<String, Object> body = GoodsApi.map("result", 1);
        body.put("message", message);
        return body;
    }
}

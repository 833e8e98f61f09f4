package shop;

import java.util.Map;

/**
 * Shop stand-in: the splash ad and the app version check.
 */
class CommonApi {

    static void register(ShopServer s) {
        s.store.load("common.json");
        s.store.load("catalog.json");
        s.on("/api/mobile/adv!splashAdv.do", c -> {
            Map<String, Object> ad = s.store.find("ads", "plat", c.intParam("plat", 1));
            if (ad == null) {
                return null;
            }
            Map<String, Object> answer = new java.util.HashMap<>(ad);
            answer.put("atturl", c.url(String.valueOf(ad.get("atturl"))));
            return answer;
        });
        // Answers the newer version, its download as a full address, when there is one; otherwise refuses.
        s.on("/api/mobile/version!androidCheck.do", c -> {
            Map<String, Object> latest = s.store.object("version");
            if (c.intParam("code", 0) >= Store.num(latest.get("code"))) {
                throw new ShopServer.Refusal("已是最新版本");
            }
            Map<String, Object> answer = new java.util.HashMap<>(latest);
            answer.put("url", c.url(String.valueOf(latest.get("url"))));
            return answer;
        });
        CartApi.register(s);
        MessageApi.register(s);
        MemberApi.register(s);
        GiftApi.register(s);
        PersonApi.register(s);
        OrderApi.register(s);
        GoodsApi.register(s);
        ReturnApi.register(s);
        CatalogApi.register(s);
        SearchApi.register(s);
        CheckoutApi.register(s);
        PayApi.register(s);
        WalletApi.register(s);
    }
}

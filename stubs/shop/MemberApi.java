package shop;

import java.util.HashMap;
import java.util.Map;

/**
 * Shop stand-in: members, their sessions and login logs.
 */
class MemberApi {

    static void register(ShopServer s) {
        s.store.load("members.json");
        s.on("/api/mobile/member!addMemberloginLog.do", c -> {
            Map<String, Object> log = new HashMap<>();
            log.put("member_id", c.member().get("member_id"));
            for (String key : new String[]{"client_source", "device_name", "device_code", "login_location", "version"}) {
                log.put(key, c.param(key));
            }
            s.store.table("login_logs").add(log);
            return null;
        });
    }
}

package shop;

import java.util.HashMap;
import java.util.Map;

/**
 * Shop stand-in: members, their sessions and login logs.
 */
class MemberApi {

    static void register(ShopServer s) {
        s.store.load("members.json");
        // The password arrives as its MD5, as the members' passwords are kept.
        s.on("/api/mobile/member!login.do", c -> {
            Map<String, Object> member = s.store.find("members", "uname", c.param("username"));
            if (member == null || !String.valueOf(member.get("password")).equals(c.param("password"))) {
                throw new ShopServer.Refusal("用户名或密码错误");
            }
            c.session.put("member_id", member.get("member_id"));
            return loginUser(member);
        });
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

    /** What a sign-in answers about the member. */
    static Map<String, Object> loginUser(Map<String, Object> member) {
        Map<String, Object> user = new HashMap<>();
        user.put("username", member.get("nickname"));
        user.put("level", member.get("lvname"));
        user.put("face", member.get("face"));
        user.put("lvimg", member.get("lvimg"));
        user.put("specialtypeid", member.get("specialtypeid"));
        user.put("unionid", member.get("unionid"));
        return user;
    }
}

package shop;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Shop stand-in: the service messages sent to each member.
 */
class MessageApi {

    static void register(ShopServer s) {
        s.store.load("messages.json");
        s.on("/api/mobile/serviceMsg!getLastesMsg.do", c -> {
            List<Map<String, Object>> messages = s.store.where("messages", "member_id", c.member().get("member_id"));
            int notRead = 0;
            for (Map<String, Object> message : messages) {
                if (!Boolean.TRUE.equals(message.get("read"))) {
                    notRead++;
                }
            }
            Map<String, Object> answer = new HashMap<>();
            answer.put("latestMsg", messages.isEmpty() ? null : messages.get(messages.size() - 1));
            answer.put("notReadCount", notRead);
            return answer;
        });
    }
}

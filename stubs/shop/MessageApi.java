package shop;

import java.util.ArrayList;
import java.util.Collections;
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
        // Newest first, ten a page; the messages listed count as read.
        s.on("/api/mobile/serviceMsg!getPageList.do", c -> {
            List<Map<String, Object>> messages = new ArrayList<>(s.store.where("messages", "member_id", c.member().get("member_id")));
            Collections.reverse(messages);
            int from = (c.intParam("page", 1) - 1) * 10;
            List<Map<String, Object>> page = messages.subList(Math.min(from, messages.size()), Math.min(from + 10, messages.size()));
            for (Map<String, Object> message : page) {
                message.put("read", true);
            }
            Map<String, Object> answer = new HashMap<>();
            answer.put("totalPageCount", (messages.size() + 9) / 10);
            answer.put("result", page);
            return answer;
        });
    }
}

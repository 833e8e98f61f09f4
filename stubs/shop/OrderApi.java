package shop;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Shop stand-in: the members' orders, their sub-orders (packages), carrier and refund logs, and
 * the comments on ordered goods; seeded from data/orders.json.
 * <p>
 * Table "orders": one record per order, with model.Order's field names (order_id, sn, status,
 * pay_status, payment_id (-1 cash on delivery), payment_name, goods_amount, discount,
 * shipping_amount, need_pay_money, create_time in seconds, ship_name, ship_mobile, shipping_area,
 * ship_addr) plus member_id, receipt (model.Receipt or absent) and
 * <ul>
 * <li>items: model.OrderItem fields (item_id, goods_id, product_id, name, specs, image, price,
 * actual_unit_price, num, return_num, commented) plus sub_sn, the sub-order that ships it;</li>
 * <li>sub_orders: model.SubOrder fields (sub_order_id, sub_sn (never the order's sn), status,
 * pay_status, ship_status "2" waiting / "3" shipped / "9" received, shipping_amount, sub_discount,
 * sub_member_discount, is_cancel "0"/"1", gift_order_id, logi_name, logi_code, ship_no) plus
 * express_log [{context, format_time}] and refund_log [model.SellbackRefundLog], newest first.</li>
 * </ul>
 * status (enums.OrderStatus): 0 unpaid, 1 cash on delivery to confirm, 2 paid awaiting shipment,
 * 5 shipped, 7 received, 8 cancelled; pay_status (enums.OrderPayStatus): 0 unpaid, 2 paid,
 * 3 refunded. The order and its sub-orders carry the same status and pay_status (paying sets 2 and
 * 2 on all), except that a sub-order ships, is received or is cancelled alone; the order follows
 * once none of its sub-orders is behind. Seeded create_time values of 0 or less count seconds
 * before the stand-in's (re)start. orderView answers an order as model.Order reads it.
 */
class OrderApi {

    static final int PAGE_SIZE = 20;

    static void register(ShopServer s) {
        s.store.load("orders.json");
        long now = System.currentTimeMillis() / 1000;
        for (Map<String, Object> o : s.store.table("orders")) {
            if (Store.num(o.get("create_time")) <= 0) {
                o.put("create_time", now + (long) Store.num(o.get("create_time")));
            }
        }
        s.on("/api/mobile/order!list.do", c -> {
            List<Object> orders = new ArrayList<>();
            for (Map<String, Object> o : mine(s, c)) {
                if (c.param("status", "").isEmpty() || Store.same(o.get("status"), c.param("status"))) {
                    orders.add(orderView(c, o));
                }
            }
            return Collections.singletonMap("orderList", page(orders, c));
        });
        s.on("/api/mobile/order!suborderlist.do", c -> {
            List<Object> subs = new ArrayList<>();
            for (Map<String, Object> o : mine(s, c)) {
                for (Map<String, Object> sub : list(o, "sub_orders")) {
                    if (Store.same(sub.get("status"), c.param("status"))) {
                        subs.add(subView(c, o, sub));
                    }
                }
            }
            return Collections.singletonMap("suborderList", page(subs, c));
        });
        // By the order's or a sub-order's sn, or (the web page's buttons) by order id.
        s.on("/api/mobile/order!detail.do", c -> {
            Map<String, Object> o = c.param("orderid") != null ? order(s, c, "order_id", c.param("orderid"))
                    : order(s, c, "sn", c.param("sn"));
            Map<String, Object> packages = new LinkedHashMap<>();
            List<Object> subs = new ArrayList<>();
            for (Map<String, Object> sub : list(o, "sub_orders")) {
                packages.put((String) sub.get("sub_sn"), itemsOf(c, o, sub));
                subs.add(subView(c, o, sub));
            }
            Map<String, Object> details = new HashMap<>();
            details.put("order", orderView(c, o));
            details.put("packages", packages);
            details.put("subOrderList", subs);
            details.put("receipt", o.get("receipt"));
            details.put("now", System.currentTimeMillis());
            return details;
        });
        s.on("/api/mobile/order!cancel.do", c -> {
            Map<String, Object> o = order(s, c, "sn", c.param("sn"));
            need(Store.same(o.get("status"), 0), "订单当前状态不能取消");
            o.put("cancel_reason", c.param("reason"));
            o.put("status", 8);
            for (Map<String, Object> sub : list(o, "sub_orders")) {
                sub.put("status", 8);
            }
            return null;
        });
        // A paid sub-order awaiting shipment: cancelled at once, its refund logged.
        s.on("/api/mobile/order!cancelSub.do", c -> {
            Map<String, Object> o = order(s, c, "sub_order_id", c.param("subOrderId"));
            Map<String, Object> sub = sub(o, "sub_order_id", c.param("subOrderId"));
            need(Store.same(sub.get("status"), 2), "订单当前状态不能取消");
            sub.put("status", 8);
            sub.put("is_cancel", "1");
            sub.put("cancel_reason", c.intParam("reason", 0));
            refundLog(sub, "您的取消申请已提交", "会员");
            refundLog(sub, "订单已取消，退款处理中，款项将原路退回", "系统");
            follow(o);
            return null;
        });
        s.on("/api/mobile/order!rogConfirm.do", c -> {
            Map<String, Object> o = c.param("orderid") != null ? order(s, c, "order_id", c.param("orderid"))
                    : order(s, c, "sn", c.param("subOrdersn"));
            int confirmed = 0;
            for (Map<String, Object> sub : list(o, "sub_orders")) {
                if (Store.same(sub.get("status"), 5) && (c.param("orderid") != null || sub.get("sub_sn").equals(c.param("subOrdersn")))) {
                    sub.put("status", 7);
                    sub.put("ship_status", "9");
                    confirmed++;
                }
            }
            need(confirmed > 0, "订单尚未发货，不能确认收货");
            follow(o);
            return null;
        });
        s.on("/api/mobile/order!delete.do", c -> {
            Map<String, Object> o = order(s, c, "sn", c.param("sn"));
            need(Store.same(o.get("status"), 8) && !Store.same(o.get("pay_status"), 1) && !Store.same(o.get("pay_status"), 2),
                    "订单当前状态不能删除");
            s.store.table("orders").remove(o);
            return null;
        });
        s.on("/api/mobile/order!getLogisticsMessage.do", c -> {
            Map<String, Object> o = order(s, c, "sn", c.param("subordersn"));
            Map<String, Object> sub = sub(o, "sub_sn", c.param("subordersn"));
            need(sub.get("ship_no") != null, "该订单尚未发货");
            Map<String, Object> info = new HashMap<>();
            info.put("expressInfoList", sub.get("express_log"));
            info.put("orderItemList", itemsOf(c, o, sub));
            info.put("suborder", subView(c, o, sub));
            return info;
        });
        s.on("/api/mobile/order!getSellbackRefundLog.do", c ->
                sub(order(s, c, "sn", c.param("subsn")), "sub_sn", c.param("subsn")).get("refund_log"));
        // The items of a received sub-order or order; with neither named, those still to comment.
        s.on("/api/mobile/order!getEvaluateItem.do", c -> {
            List<Object> items = new ArrayList<>();
            for (Map<String, Object> o : mine(s, c)) {
                for (Map<String, Object> sub : list(o, "sub_orders")) {
                    for (Map<String, Object> item : list(o, "items")) {
                        boolean named = !c.param("subordersn", "").isEmpty() ? sub.get("sub_sn").equals(c.param("subordersn"))
                                : !c.param("ordersn", "").isEmpty() ? o.get("sn").equals(c.param("ordersn"))
                                : !Boolean.TRUE.equals(item.get("commented"));
                        if (named && Store.same(sub.get("status"), 7) && sub.get("sub_sn").equals(item.get("sub_sn"))) {
                            items.add(itemView(c, o, item));
                        }
                    }
                }
            }
            return items;
        });
        s.on("/api/mobile/rorder!findRorderBySubSnC.do", c ->
                Collections.singletonMap("total", s.store.where("rorders", "sub_sn", c.param("sub_sn")).size()));
        s.on("/api/mobile/commentApi!findCommont.do", c -> {
            Map<String, Object> o = order(s, c, "order_id", c.param("order_id"));
            Map<String, Object> item = find(list(o, "items"), "item_id", c.param("itemid"));
            need(item != null, "商品不存在");
            Map<String, Object> comment = s.store.find("comments", "item_id", item.get("item_id"));
            Map<String, Object> info = new HashMap<>();
            info.put("orderItem", itemView(c, o, item));
            info.put("memberComment", comment == null ? null : absolute(c, comment, "image_thumbnail_", "image_original_"));
            return info;
        });
        // The app sends a comment here; the web page sends one, without photos, to the /api/shop path.
        ShopServer.Route addComment = c -> {
            Map<String, Object> o = order(s, c, "order_id", c.param("order_id"));
            Map<String, Object> item = find(list(o, "items"), "goods_id", c.param("goods_id"));
            need(item != null && Store.same(sub(o, "sub_sn", item.get("sub_sn")).get("status"), 7), "确认收货后才能评价");
            need(!Boolean.TRUE.equals(item.get("commented")), "该商品已评价");
            need(!c.param("content", "").trim().isEmpty(), "请输入评价内容");
            Map<String, Object> comment = new HashMap<>();
            comment.put("comment_id", s.store.nextId("comments", "comment_id"));
            for (String key : new String[]{"member_id", "order_id"}) {
                comment.put(key, o.get(key));
            }
            comment.put("item_id", item.get("item_id"));
            comment.put("goods_id", item.get("goods_id"));
            comment.put("content", c.param("content"));
            comment.put("grade", 5);
            comment.put("dateline", System.currentTimeMillis() / 1000);
            // Shown on the goods page too, with the member's name and face.
            comment.put("name", c.member().get("nickname"));
            comment.put("face", String.valueOf(c.member().get("face")));
            List<Object> images = new ArrayList<>();
            for (int i = 1; i <= 8; i++) {
                byte[] image = c.files().get("comment.image_file_" + i);
                if (image != null) {
                    images.add(c.upload(image));
                    comment.put("image_thumbnail_" + i, images.get(images.size() - 1));
                    comment.put("image_original_" + i, comment.get("image_thumbnail_" + i));
                }
            }
            comment.put("images", images);
            s.store.table("comments").add(comment);
            item.put("commented", true);
            return null;
        };
        s.on("/api/mobile/commentApi!add.do", addComment);
        s.on("/api/shop/commentApi!add.do", addComment);
    }

    /** The signed-in member's orders, newest first. */
    static List<Map<String, Object>> mine(ShopServer s, Call c) {
        List<Map<String, Object>> orders = s.store.where("orders", "member_id", c.member().get("member_id"));
        Collections.reverse(orders);
        return orders;
    }

    /** The member's order whose key (or, for sn and sub_order_id, a sub-order's) is the value. */
    static Map<String, Object> order(ShopServer s, Call c, String key, Object value) {
        for (Map<String, Object> o : mine(s, c)) {
            if (Store.same(o.get(key), value) || !key.equals("order_id") && find(list(o, "sub_orders"),
                    key.equals("sn") ? "sub_sn" : key, value) != null) {
                return o;
            }
        }
        throw new ShopServer.Refusal("订单不存在");
    }

    static Map<String, Object> sub(Map<String, Object> o, String key, Object value) {
        return find(list(o, "sub_orders"), key, value);
    }

    static Map<String, Object> find(List<Map<String, Object>> rows, String key, Object value) {
        for (Map<String, Object> row : rows) {
            if (Store.same(row.get(key), value)) {
                return row;
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    static List<Map<String, Object>> list(Map<String, Object> record, String key) {
        return (List<Map<String, Object>>) record.get(key);
    }

    static void need(boolean allowed, String refusal) {
        if (!allowed) {
            throw new ShopServer.Refusal(refusal);
        }
    }

    /** Moves the order on once none of its sub-orders is behind: to the least advanced status. */
    static void follow(Map<String, Object> o) {
        int least = 8;
        for (Map<String, Object> sub : list(o, "sub_orders")) {
            least = Math.min(least, (int) Store.num(sub.get("status")));
        }
        o.put("status", least);
    }

    static void refundLog(Map<String, Object> sub, String detail, String operator) {
        Map<String, Object> log = new HashMap<>();
        log.put("id", list(sub, "refund_log").size() + 1);
        log.put("logdetail", detail);
        log.put("logtime", System.currentTimeMillis() / 1000);
        log.put("operator", operator);
        log.put("returnsn", sub.get("sub_sn"));
        list(sub, "refund_log").add(0, log);
    }

    /** A copy of the record with the image paths under the prefixes made absolute. */
    static Map<String, Object> absolute(Call c, Map<String, Object> record, String... prefixes) {
        Map<String, Object> copy = new HashMap<>(record);
        for (Map.Entry<String, Object> field : copy.entrySet()) {
            for (String prefix : prefixes) {
                if (field.getKey().startsWith(prefix) && String.valueOf(field.getValue()).startsWith("/")) {
                    field.setValue(c.url((String) field.getValue()));
                }
            }
        }
        return copy;
    }

    static List<Object> page(List<Object> all, Call c) {
        int from = Math.min(all.size(), (c.intParam("page", 1) - 1) * PAGE_SIZE);
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + PAGE_SIZE)));
    }

    /** An order as model.Order reads it: its fields, itemList, subOrderMessage and evaluate. */
    static Map<String, Object> orderView(Call c, Map<String, Object> o) {
        Map<String, Object> view = new HashMap<>(o);
        view.keySet().removeAll(java.util.Arrays.asList("member_id", "items", "sub_orders", "receipt"));
        List<Object> items = new ArrayList<>();
        boolean evaluate = true;
        for (Map<String, Object> item : list(o, "items")) {
            items.add(itemView(c, o, item));
            evaluate &= Boolean.TRUE.equals(item.get("commented"));
        }
        List<Object> message = new ArrayList<>();
        for (Map<String, Object> sub : list(o, "sub_orders")) {
            Map<String, Object> vo = new HashMap<>();
            vo.put("suborder", subView(c, o, sub));
            vo.put("orderItemList", itemsOf(c, o, sub));
            message.add(vo);
        }
        view.put("itemList", items);
        view.put("subOrderMessage", message);
        view.put("evaluate", evaluate);
        return view;
    }

    /** A sub-order as model.SubOrder reads it, with its items and amounts. */
    static Map<String, Object> subView(Call c, Map<String, Object> o, Map<String, Object> sub) {
        Map<String, Object> view = new HashMap<>(sub);
        view.remove("express_log");
        view.remove("refund_log");
        for (String key : new String[]{"sn", "order_id", "create_time", "payment_id"}) {
            view.put(key, o.get(key));
        }
        List<Object> items = itemsOf(c, o, sub);
        double amount = 0;
        for (Map<String, Object> item : list(o, "items")) {
            amount += sub.get("sub_sn").equals(item.get("sub_sn")) ? Store.num(item.get("price")) * Store.num(item.get("num")) : 0;
        }
        view.put("orderItemList", items);
        view.put("sub_goods_amount", amount);
        view.put("sub_need_pay_money", amount + Store.num(sub.get("shipping_amount")) - Store.num(sub.get("sub_discount")));
        return view;
    }

    static List<Object> itemsOf(Call c, Map<String, Object> o, Map<String, Object> sub) {
        List<Object> items = new ArrayList<>();
        for (Map<String, Object> item : list(o, "items")) {
            if (sub.get("sub_sn").equals(item.get("sub_sn"))) {
                items.add(itemView(c, o, item));
            }
        }
        return items;
    }

    /** An item as model.OrderItem reads it; canReturn while received and not all returned. */
    static Map<String, Object> itemView(Call c, Map<String, Object> o, Map<String, Object> item) {
        Map<String, Object> view = absolute(c, item, "image");
        view.put("order_id", o.get("order_id"));
        view.put("sn", o.get("sn"));
        view.put("canReturn", Store.same(sub(o, "sub_sn", item.get("sub_sn")).get("status"), 7)
                && Store.num(item.get("num")) > Store.num(item.get("return_num")));
        return view;
    }
}

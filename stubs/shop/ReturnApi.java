/*
 * Keeps return applications in memory: saving checks that the item can be returned and that the
 * count fits what is left, raises the item's return_num and logs the first step; every later
 * change goes through move, which only accepts the expected current tradestatus and, on refusal or
 * cancel, lowers return_num again on the matching item of every order.
 */
package shop;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Shop stand-in: return and exchange applications on received items (table "rorders" of
 * data/orders.json, with model.viewModel.ExchangeItem's field names plus item_id, num, sub_sn,
 * logi_name, ship_no and logs [model.SaleBackLog]). tradestatus follows enums.ReturnOrderStatus:
 * 0 awaiting review, 1 awaiting return, 3 awaiting receipt, 4 refunding, 6 done, 7 refused,
 * 9 cancelled. The member applies, cancels while 0 and gives the return shipping while 1; the
 * shop's staff move the rest through /staff/rorder!{approve,refuse,receive,refund}.do?id=.
 * An application raises its item's return_num; a refusal or cancel gives it back.
 */
class ReturnApi {

    static void register(ShopServer s) {
        s.on("/api/mobile/rorder!getROrderItems.do", c -> {
            Map<String, Object> o = OrderApi.order(s, c, "sn", c.param("subsn"));
            return OrderApi.itemsOf(c, o, OrderApi.sub(o, "sub_sn", c.param("subsn")));
        });
        s.on("/api/mobile/rorder!saveROrder.do", c -> {
            Map<String, Object> o = OrderApi.order(s, c, "sn", c.param("sub_sn"));
            Map<String, Object> item = null;
            for (Map<String, Object> candidate : OrderApi.list(o, "items")) {
                item = c.param("sub_sn").equals(candidate.get("sub_sn")) && Store.same(candidate.get("product_id"),
                        c.param("productId")) ? candidate : item;
            }
            OrderApi.need(item != null && Boolean.TRUE.equals(OrderApi.itemView(c, o, item).get("canReturn")), "该商品不能退换");
            int num = c.intParam("goodsNum", 0);
            OrderApi.need(num > 0 && num <= Store.num(item.get("num")) - Store.num(item.get("return_num")), "退换数量超出可退数量");
            long now = System.currentTimeMillis() / 1000;
            Map<String, Object> application = new HashMap<>();
            long id = s.store.nextId("rorders", "id");
            application.put("id", id);
            application.put("member_id", o.get("member_id"));
            application.put("orderid", String.valueOf(o.get("order_id")));
            application.put("ordersn", o.get("sn"));
            application.put("tradeno", "R" + now + id);
            application.put("tradestatus", 0);
            for (String key : new String[]{"item_id", "goods_id", "sub_sn"}) {
                application.put(key, item.get(key));
            }
            application.put("goods_name", item.get("name"));
            application.put("thumbnail", item.get("image"));
            application.put("num", num);
            for (String key : new String[]{"service_type", "reason", "remark", "sndto", "tel"}) {
                application.put(key, c.param(key));
            }
            application.put("regtime", now);
            // order_create_time gets the application's own time here, not the time the order was
            // made.
            application.put("order_create_time", now);
            for (int i = 1; i <= 4; i++) {
                byte[] image = c.files().get("desc_image_file_" + i);
                if (image != null) {
                    application.put("desc_image_" + i, c.upload(image));
                    application.put("desc_image_small_" + i, application.get("desc_image_" + i));
                }
            }
            application.put("logs", new ArrayList<>());
            log(application, "退换申请已提交，等待客服审核", "0", c.param("sndto"));
            item.put("return_num", (long) Store.num(item.get("return_num")) + num);
            s.store.table("rorders").add(application);
            Map<String, Object> answer = new HashMap<>();
            answer.put("result", 1);
            answer.put("id", id);
            answer.put("message", "");
            return new ShopServer.Envelope(answer);
        });
        s.on("/api/mobile/rorder!getSellBackList.do", c -> {
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> application : s.store.where("rorders", "member_id", c.member().get("member_id"))) {
                String sn = c.param("order_sn", "");
                if (sn.isEmpty() || sn.equals(application.get("sub_sn")) || sn.equals(application.get("ordersn"))) {
                    list.add(view(c, application));
                }
            }
            Collections.reverse(list);
            return Collections.singletonMap("resultList", list);
        });
        s.on("/api/mobile/rorder!getsellBackDetail.do", c -> {
            Map<String, Object> application = mine(s, c, c.param("recid"));
            Map<String, Object> o = OrderApi.order(s, c, "sn", application.get("sub_sn"));
            Map<String, Object> item = OrderApi.itemView(c, o, OrderApi.find(OrderApi.list(o, "items"), "item_id", application.get("item_id")));
            item.put("return_num", application.get("num"));
            Map<String, Object> details = new HashMap<>();
            details.put("sellBackList", view(c, application));
            details.put("goodsList", Collections.singletonList(item));
            return details;
        });
        s.on("/api/mobile/rorder!cancel.do", c -> {
            Map<String, Object> application = mine(s, c, c.param("recid"));
            move(s, application, 0, 9, "会员已取消退换申请", "0");
            return null;
        });
        s.on("/api/mobile/rorder!getSellBackProgress.do", c -> {
            Map<String, Object> application = mine(s, c, c.param("recid"));
            Map<String, Object> goods = new HashMap<>(s.store.object("return_address"));
            goods.put("id", application.get("id"));
            goods.put("logi_name", application.get("logi_name"));
            goods.put("ship_no", application.get("ship_no"));
            Map<String, Object> progress = new HashMap<>();
            progress.put("sellBackLogList", application.get("logs"));
            progress.put("sellBackGoodsList", goods);
            return progress;
        });
        s.on("/api/mobile/rorder!saveLogi.do", c -> {
            Map<String, Object> application = mine(s, c, c.param("sellBackListId"));
            move(s, application, 1, 3, "商品已寄回：" + c.param("logi_name") + " " + c.param("ship_no") + "，等待售后收货", "0");
            application.put("logi_name", c.param("logi_name"));
            application.put("ship_no", c.param("ship_no"));
            return null;
        });
        String[][] staff = {{"approve", "0", "1", "审核通过，请将商品寄回售后服务中心，并填写退货物流信息", "1"},
                {"refuse", "0", "7", "审核未通过，商品不符合退换条件", "0"},
                {"receive", "3", "4", "售后服务中心已收到退回商品，退款处理中", "0"},
                {"refund", "4", "6", "退款已完成，退换服务结束", "0"}};
        for (String[] step : staff) {
            s.on("/staff/rorder!" + step[0] + ".do", c -> {
                Map<String, Object> application = s.store.find("rorders", "id", c.param("id"));
                OrderApi.need(application != null, "申请不存在");
                move(s, application, Integer.parseInt(step[1]), Integer.parseInt(step[2]), step[3], step[4]);
                return null;
            });
        }
    }

    private static Map<String, Object> mine(ShopServer s, Call c, String id) {
        Map<String, Object> application = s.store.find("rorders", "id", id);
        OrderApi.need(application != null && Store.same(application.get("member_id"), c.member().get("member_id")), "申请不存在");
        return application;
    }

    /** Moves an application from one state to the next and logs it; refused from any other state. */
    private static void move(ShopServer s, Map<String, Object> application, int from, int to, String detail, String express) {
        OrderApi.need(Store.same(application.get("tradestatus"), from), "当前状态不能进行此操作");
        application.put("tradestatus", to);
        log(application, detail, express, to == 9 ? String.valueOf(application.get("sndto")) : "客服");
        if (to == 7 || to == 9) {
            for (Map<String, Object> o : s.store.table("orders")) {
                Map<String, Object> item = OrderApi.find(OrderApi.list(o, "items"), "item_id", application.get("item_id"));
                if (item != null) {
                    item.put("return_num", (long) (Store.num(item.get("return_num")) - Store.num(application.get("num"))));
                }
            }
        }
    }

    @SuppressWarnings("unchecked")
    private static void log(Map<String, Object> application, String detail, String express, String operator) {
        List<Map<String, Object>> logs = (List<Map<String, Object>>) application.get("logs");
        Map<String, Object> log = new HashMap<>();
        log.put("id", logs.size() + 1);
        log.put("logdetail", detail);
        log.put("logi_flag", express);
        log.put("logtime", System.currentTimeMillis() / 1000);
        log.put("operator", operator);
        log.put("recid", application.get("id"));
        logs.add(log);
    }

    private static Map<String, Object> view(Call c, Map<String, Object> application) {
        Map<String, Object> view = OrderApi.absolute(c, application, "desc_image_", "thumbnail");
        view.remove("logs");
        return view;
    }
}

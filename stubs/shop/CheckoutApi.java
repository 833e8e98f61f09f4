package shop;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Shop stand-in: checkout, seeded from data/checkout.json. The order's lines are the member's
 * selected cart lines (buy now leaves just its line selected, see CartApi). Coupons are table
 * bonuses: model.Bonus's fields plus member_id and first_order, the dates seeded as days from the
 * stand-in's (re)start; need_coding "" for a coupon, "BMZDBZ" for the name discount (20% off the
 * goods), else a code coupon whose code is its recognition. A coupon applies while unused, within
 * its use dates, when the goods in its brand/goods scope reach min_goods_amount (a first-order one
 * only to a member without orders). The one discount applied is held in the member's session
 * ("discount": the bonus_id, with the code or name). Freight: free from express_charge.free_over,
 * else its fee. The member discount goes by level (member_levels), or for an employee asking for
 * staff pricing (isemployee 1), by special type (special_types), which then takes no coupon.
 * order!create makes an order of OrderApi's shape from the lines, which then leave the cart.
 */
class CheckoutApi {

    static void register(ShopServer s) {
        AddressApi.register(s);
        s.store.load("checkout.json");
        long now = System.currentTimeMillis() / 1000;
        for (Map<String, Object> b : s.store.table("bonuses")) {
            for (String key : new String[]{"use_start_date", "use_end_date", "send_start_date", "send_end_date"}) {
                b.put(key, now + (long) Store.num(b.get(key)) * 86400);
            }
        }
        s.on("/api/mobile/order!getItemsByCartSelected.do", c -> {
            List<Object> items = new ArrayList<>();
            for (Map<String, Object> line : lines(s, c)) {
                Map<String, Object> item = CartApi.item(s, c, line.get("product_id"), line);
                item.put("coupPrice", item.get("price"));
                items.add(item);
            }
            return GoodsApi.map("goodsList", items);
        });
        s.on("/api/mobile/order!getShipping.do", c -> GoodsApi.map("shipping", s.store.table("shippings")));
        s.on("/api/mobile/expressCharge!info.do", c -> {
            Map<String, Object> e = s.store.object("express_charge");
            return GoodsApi.map("expressChargeInfo", Arrays.asList("商品满" + fmt(e.get("free_over")) + "元免运费",
                    "不满" + fmt(e.get("free_over")) + "元收取运费" + fmt(e.get("fee")) + "元"));
        });
        s.on("/api/mobile/order!getCheckoutTotal.do", c -> total(s, c));
        s.on("/api/mobile/order!cleanBonusSession.do", c -> clear(c));
        s.on("/api/mobile/bonus!getMemberBonusByOrderProuduct.do", c -> {
            List<Object> list = new ArrayList<>();
            int agree = 0;
            for (Map<String, Object> b : mine(s, c)) {
                if (usable(b)) {
                    Map<String, Object> view = new HashMap<>(b);
                    boolean applies = applies(s, c, b);
                    agree += applies ? 1 : 0;
                    view.put("agree", applies ? 1 : 0);
                    view.put("used", b == applied(s, c) ? 1 : 0);
                    list.add(view);
                }
            }
            Map<String, Object> answer = GoodsApi.map("bonusListOrder", list);
            answer.put("aggreeNum", agree);
            return answer;
        });
        // The name discounts the member may use (code coupons are entered, not listed).
        s.on("/api/mobile/bonus!getNeedCodingBonusList.do", c -> {
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> b : mine(s, c)) {
                if ("BMZDBZ".equals(b.get("need_coding")) && applies(s, c, b)) {
                    list.add(b);
                }
            }
            return GoodsApi.map("bonusList", list);
        });
        s.on("/api/mobile/bonus!getFirstOrderDZ.do", c -> {
            Map<String, Object> answer = GoodsApi.map("state", "0");
            for (Map<String, Object> b : mine(s, c)) {
                if (Boolean.TRUE.equals(b.get("first_order")) && applies(s, c, b)) {
                    answer.put("state", "1");
                    answer.put("bonusID", b.get("bonus_id"));
                    answer.put("title", b.get("type_name"));
                }
            }
            return answer;
        });
        // bonusid 0 takes the applied discount off.
        s.on("/api/mobile/bonus!useOne.do", c -> {
            c.session.remove("discount");
            if (c.intParam("bonusid", 0) != 0) {
                use(s, c, bonus(s, c, "bonus_id", c.param("bonusid"), "优惠券不存在"), "该优惠券不满足使用条件", null);
            }
            return null;
        });
        s.on("/api/mobile/bonus!useSn.do", c -> {
            Map<String, Object> b = bonus(s, c, "recognition", c.param("sn", "-"), "优惠码无效");
            OrderApi.need("1".equals(b.get("need_coding")) && !Store.same(b.get("used"), 1), "优惠码无效");
            return use(s, c, b, "该优惠码不满足使用条件", GoodsApi.map("sn", c.param("sn")));
        });
        s.on("/api/mobile/bonus!cancelSn.do", c -> {
            Map<?, ?> d = (Map<?, ?>) c.session.get("discount");
            OrderApi.need(d != null && c.param("sn", "").equals(d.get("sn")), "未使用该优惠码");
            return clear(c);
        });
        s.on("/api/mobile/bonus!useBmzdbz.do", c -> {
            OrderApi.need(!c.param("bmzdbzName", "").isEmpty(), "请输入姓名");
            Map<String, Object> b = bonus(s, c, "bonus_id", c.param("bonusid"), "优惠不存在");
            OrderApi.need("BMZDBZ".equals(b.get("need_coding")), "优惠不存在");
            c.session.remove("discount");
            use(s, c, b, "该优惠不能使用", GoodsApi.map("name", c.param("bmzdbzName")));
            return new ShopServer.Envelope(AddressApi.answer("已为您打八折"));
        });
        s.on("/api/mobile/bonus!cancelBmzdbz.do", c -> clear(c));
        s.on("/api/mobile/bonus!getMemberAllBonus.do", c -> {
            Map<String, Object> answer = new HashMap<>();
            String[] keys = {"bonusList", "usedBonusList", "expiredBonusList", "needCodingBonusList",
                    "usedNeedCodingBonusList", "expiredNeedCodingBonusList"};
            for (String key : keys) {
                answer.put(key, new ArrayList<>());
            }
            for (Map<String, Object> b : mine(s, c)) {
                int state = Store.same(b.get("used"), 1) ? 1 : Store.num(b.get("use_end_date")) < now() ? 2 : 0;
                ((List<Object>) answer.get(keys[state + ("".equals(b.get("need_coding")) ? 0 : 3)])).add(b);
            }
            answer.put("notUsedBonusCount", ((List<?>) answer.get("bonusList")).size());
            answer.put("notUsedNeedCodingBonusCount", ((List<?>) answer.get("needCodingBonusList")).size());
            answer.put("now", now());
            answer.put("page", "1");
            answer.put("pageSize", 100);
            answer.put("totalCount", mine(s, c).size());
            return answer;
        });
        s.on("/api/mobile/order!create.do", c -> {
            Map<String, Object> address = AddressApi.address(s, c, c.param("addressId"));
            List<Map<String, Object>> lines = lines(s, c);
            OrderApi.need(!lines.isEmpty(), "没有要结算的商品");
            Map<?, ?> price = (Map<?, ?>) total(s, c).get("orderPrice");
            long id = s.store.nextId("orders", "order_id");
            Map<String, Object> order = GoodsApi.map("order_id", id);
            order.put("sn", String.valueOf(20240000 + id));
            order.put("member_id", c.member().get("member_id"));
            order.put("status", 0);
            order.put("pay_status", 0);
            order.put("payment_id", 0);
            order.put("payment_name", "");
            order.put("goods_amount", price.get("goodsPrice"));
            order.put("discount", Store.num(price.get("goodsPrice")) + Store.num(price.get("shippingPrice"))
                    - Store.num(price.get("needPayMoney")));
            order.put("shipping_amount", price.get("shippingPrice"));
            order.put("need_pay_money", price.get("needPayMoney"));
            order.put("create_time", System.currentTimeMillis() / 1000);
            order.put("ship_name", address.get("name"));
            order.put("ship_mobile", address.get("mobile"));
            order.put("shipping_area", address.get("province") + " " + address.get("city") + " " + address.get("region"));
            order.put("ship_addr", address.get("addr"));
            order.put("remark", c.param("remark", ""));
            if (c.intParam("receiptType", 0) != 0) {
                Map<String, Object> receipt = GoodsApi.map("id", c.intParam("receiptId", 0) == 0 ? id : c.intParam("receiptId", 0));
                receipt.put("category", c.intParam("receiptType", 0));
                receipt.put("title", c.param("receiptTitle", ""));
                receipt.put("content", c.param("receiptContent", ""));
                receipt.put("identification", c.param("identification", ""));
                order.put("receipt", receipt);
            }
            String subSn = order.get("sn") + "-1";
            List<Map<String, Object>> items = new ArrayList<>();
            for (Map<String, Object> line : lines) {
                Map<String, Object> item = CartApi.item(s, c, line.get("product_id"), line);
                item.keySet().retainAll(Arrays.asList("goods_id", "product_id", "name", "specs", "price", "num"));
                item.put("item_id", id * 100 + items.size() + 1);
                item.put("sub_sn", subSn);
                item.put("image", s.store.find("goods", "goods_id", item.get("goods_id")).get("image"));
                item.put("actual_unit_price", item.get("price"));
                item.put("return_num", 0);
                item.put("commented", false);
                items.add(item);
            }
            Map<String, Object> sub = GoodsApi.map("sub_order_id", id * 100 + 1);
            sub.put("sub_sn", subSn);
            for (String key : new String[]{"status", "pay_status", "shipping_amount"}) {
                sub.put(key, order.get(key));
            }
            sub.put("ship_status", "2");
            sub.put("sub_discount", price.get("discountPrice"));
            sub.put("sub_member_discount", Store.num(order.get("discount")) - Store.num(price.get("discountPrice")));
            sub.put("is_cancel", "0");
            sub.put("gift_order_id", 0);
            sub.put("express_log", new ArrayList<>());
            sub.put("refund_log", new ArrayList<>());
            order.put("items", items);
            order.put("sub_orders", new ArrayList<>(Arrays.asList(sub)));
            if (Store.num(price.get("discountPrice")) > 0) {
                applied(s, c).put("used", 1);
            }
            c.session.remove("discount");
            s.store.table("carts").removeAll(lines);
            s.store.table("orders").add(order);
            return GoodsApi.map("order", OrderApi.orderView(c, order));
        });
    }

    /** The member's selected cart lines. */
    static List<Map<String, Object>> lines(ShopServer s, Call c) {
        List<Map<String, Object>> lines = new ArrayList<>();
        for (Map<String, Object> line : CartApi.lines(s, c)) {
            if (Store.same(line.get("selected"), 1)) {
                lines.add(line);
            }
        }
        return lines;
    }

    static List<Map<String, Object>> mine(ShopServer s, Call c) {
        return s.store.where("bonuses", "member_id", c.member().get("member_id"));
    }

    static Map<String, Object> bonus(ShopServer s, Call c, String key, Object value, String refusal) {
        Map<String, Object> b = OrderApi.find(mine(s, c), key, value);
        OrderApi.need(b != null, refusal);
        return b;
    }

    static Object clear(Call c) {
        c.session.remove("discount");
        return null;
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    /** The amount of the selected goods in the coupon's scope (all of them for none). */
    static double goods(ShopServer s, Call c, Map<String, Object> b) {
        double amount = 0;
        for (Map<String, Object> line : lines(s, c)) {
            Map<String, Object> product = s.store.find("products", "product_id", line.get("product_id"));
            Map<String, Object> goods = s.store.find("goods", "goods_id", product.get("goods_id"));
            if (b == null || in(b.get("include_brands"), goods.get("brand_id")) && !in(b.get("exclude_brands"), goods.get("brand_id"))
                    && in(b.get("include_goods"), goods.get("goods_id")) && !in(b.get("exclude_goods"), goods.get("goods_id"))) {
                amount += Store.num(product.get("price")) * Store.num(line.get("num"));
            }
        }
        return amount;
    }

    static boolean in(Object ids, Object id) {
        for (String one : String.valueOf(ids).split(",")) {
            if (one.equals("ALL") || !one.isEmpty() && Store.same(id, one)) {
                return true;
            }
        }
        return false;
    }

    /** An unused coupon without a code whose use period has not ended, as 我的优惠 counts it usable. */
    static boolean usable(Map<String, Object> b) {
        return "".equals(b.get("need_coding")) && !Store.same(b.get("used"), 1) && Store.num(b.get("use_end_date")) >= now();
    }

    static boolean applies(ShopServer s, Call c, Map<String, Object> b) {
        double amount = goods(s, c, b);
        return !Store.same(b.get("used"), 1) && Store.num(b.get("use_start_date")) <= now() && Store.num(b.get("use_end_date")) >= now()
                && amount > 0 && amount >= Store.num(b.get("min_goods_amount"))
                && !(Boolean.TRUE.equals(b.get("first_order")) && !s.store.where("orders", "member_id", c.member().get("member_id")).isEmpty());
    }

    /** Holds the coupon as the session's one discount, with what else is given. */
    static Object use(ShopServer s, Call c, Map<String, Object> b, String refusal, Map<String, Object> with) {
        OrderApi.need(applies(s, c, b), refusal);
        Map<String, Object> discount = with == null ? new HashMap<>() : with;
        discount.put("bonus_id", b.get("bonus_id"));
        c.session.put("discount", discount);
        return null;
    }

    /** The coupon applied in the session, or null. */
    static Map<String, Object> applied(ShopServer s, Call c) {
        Map<?, ?> d = (Map<?, ?>) c.session.get("discount");
        return d == null ? null : OrderApi.find(mine(s, c), "bonus_id", d.get("bonus_id"));
    }

    /** model OrderPrice: the goods, freight, coupon and member discount of the selected lines. */
    static Map<String, Object> total(ShopServer s, Call c) {
        Map<String, Object> member = c.member();
        double goods = goods(s, c, null);
        Map<String, Object> level = c.intParam("isemployee", 0) == 1
                ? s.store.find("special_types", "specialtypeid", member.get("specialtypeid")) : null;
        boolean staff = level != null;
        if (!staff) {
            level = s.store.find("member_levels", "lvname", member.get("lvname"));
        }
        double rate = level == null ? 1 : Store.num(level.get("rate"));
        double memberDiscount = round(goods * (1 - rate));
        Map<String, Object> b = staff ? null : applied(s, c);
        double discount = b == null || !applies(s, c, b) ? 0
                : round("BMZDBZ".equals(b.get("need_coding")) ? goods * 0.2 : Store.num(b.get("type_money")));
        Map<String, Object> charge = s.store.object("express_charge");
        double shipping = goods >= Store.num(charge.get("free_over")) ? 0 : Store.num(charge.get("fee"));
        Map<String, Object> price = GoodsApi.map("goodsPrice", goods);
        price.put("orderPrice", goods + shipping);
        price.put("shippingPrice", shipping);
        price.put("discountPrice", discount);
        price.put("needPayMoney", Math.max(0, round(goods - memberDiscount - discount + shipping)));
        Map<String, Object> answer = GoodsApi.map("orderPrice", price);
        answer.put("memberdis", memberDiscount);
        answer.put("memberdisp", fmt(rate * 10) + "折");
        answer.put("memberdisn", level == null ? null : staff ? level.get("name") : level.get("lvname"));
        return answer;
    }

    static double round(double amount) {
        return Math.round(amount * 100) / 100.0;
    }

    static String fmt(Object amount) {
        return new DecimalFormat("#.##").format(Store.num(amount));
    }
}

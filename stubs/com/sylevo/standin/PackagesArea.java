// The project's stand-in for the company's server (not the company's code): packages, coupons,
// free cards, the credit mall and referrals.
package com.sylevo.standin;

import static com.sylevo.standin.Store.format;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Functions of the packages tab and of the me tab's packages, coupons, free cards, credit mall and
 * referral screens. The student's package cards, their usage, coupons and credits are the store's
 * (a booking spends the cards' lessons, the live checkout takes the coupons). Dates in the seed
 * are days from the server's start ("days", "startDays", "endDays"), so the seed never goes
 * stale. A purchase is paid only when nothing is left to pay (payType 3, answered with the app's
 * success code 4030); a WeChat or Alipay order stays unpaid, since no payment can reach this
 * server.
 */
final class PackagesArea {
    private static final String NOTHING_TO_PAY = "4030";
    private static final String MUST_PAY = "4031";
    private static final String BAD_COUPON = "4011";
    private static final String BAD_EXCHANGE_CODE = "4012";
    private static final String NOT_FOUND = "4004";
    private static final String FEW_POINTS = "4101";
    private static final String SOLD_OUT = "4102";
    private static final String NO_ADDRESS = "4103";
    private static final String BAD_ADDRESS = "4201";
    private static final int PAGE = 10;
    /** Coupon types a lesson package takes. */
    private static final List<String> PACKAGE_COUPON_TYPES = Arrays.asList("1", "5");

    private final Store store;
    /** Package orders, paid or not, in the order they were placed. */
    private final List<JsonObject> orders = new ArrayList<>();
    /** Each student's delivery address, by user id. */
    private final Map<String, JsonObject> addresses = new HashMap<>();
    private int lastId = 20000;

    private PackagesArea(Store store) {
        this.store = store;
    }

    static void register(StandInServer server, Store store) {
        PackagesArea a = new PackagesArea(store);
        StandInServer.Need user = StandInServer.Need.USER;
        server.on("plGetCardBackDrop", user, a::cardTypes);
        server.on("plGetVipCardManages", user, a::cardsOnSale);
        server.on("plSearchDcByV2", user, a::coupons);
        server.on("plBuyVipCard", user, a::buyCard);
        server.on("plOrderRedPacketShareSuccess", user, a::redPacket);
        server.on("plGetMyVipCard", user, a::myCards);
        server.on("plGetVipCardRecord", user, a::cardUsage);
        server.on("plExchangeCoupon", user, a::redeemCode);
        server.on("plGetFreeCardManager", user, a::freeCards);
        server.on("plGetFreeCardRecord", user, a::freeCardUsage);
        server.on("plGetCarouseExchangeRecordList", StandInServer.Need.NONE, a::exchangeTicker);
        server.on("plPointsCommodity", user, a::goods);
        server.on("plCommodityInfo", user, a::goodsInfo);
        server.on("plExchangePointsCommodity", user, a::exchange);
        server.on("plGetStudentPointsRecord", user, a::pointsRecords);
        server.on("plGetStudentPointsDetail", user, a::pointsDetail);
        server.on("plGetStudentExchangeRecord", user, a::exchangeRecords);
        server.on("plSaveUserReceiveAddress", user, a::saveAddress);
        server.on("plGetRecommenderImage", user, a::referralPoster);
        server.on("plGetRecommenderImageList", user, a::referralPosters);
        server.on("plGetStudentRecommendRecord", user, a::referralRecords);
    }

    // ---- packages ----

    private JsonObject cardTypes(Request r) {
        JsonObject shop = r.store.seed.getAsJsonObject("packageShop");
        JsonArray types = new JsonArray();
        for (JsonElement e : shop.getAsJsonArray("types")) {
            JsonObject type = new JsonObject();
            type.addProperty("cardType", text(e, "cardType"));
            type.addProperty("imageUrl", r.store.mediaUrl(text(e, "image")));
            types.add(type);
        }
        JsonObject data = new JsonObject();
        data.addProperty("backDropImg", r.store.mediaUrl(text(shop, "backDrop")));
        data.addProperty("useRuleUrl", r.store.baseUrl + text(shop, "rulePage"));
        data.add("imgList", types);
        return Reply.ok(data);
    }

    /** The packages of one course in titled groups; currentPage counts from 0, a page of groups. */
    private JsonObject cardsOnSale(Request r) {
        JsonObject shop = r.store.seed.getAsJsonObject("packageShop");
        String courseId = r.param("courseId");
        Map<String, JsonArray> groups = new LinkedHashMap<>();
        for (JsonElement e : shop.getAsJsonArray("cards")) {
            if (text(e, "courseId").equals(courseId)) {
                JsonObject card = new JsonObject();
                for (String key : new String[] {"cardId", "cardName", "cardPrice", "cardDetail"}) {
                    card.addProperty(key, text(e, key));
                }
                card.addProperty("headUrl", r.store.mediaUrl(text(e, "image")));
                groups.computeIfAbsent(text(e, "group"), k -> new JsonArray()).add(card);
            }
        }
        List<JsonObject> list = new ArrayList<>();
        for (Map.Entry<String, JsonArray> group : groups.entrySet()) {
            JsonObject item = new JsonObject();
            item.addProperty("listTitle", group.getKey());
            item.add("plVipCardManageList", group.getValue());
            list.add(item);
        }
        JsonObject type = find(shop.getAsJsonArray("types"), "cardType", courseId);
        JsonObject data = new JsonObject();
        data.addProperty("imageUrl", type == null ? "" : r.store.mediaUrl(text(type, "banner")));
        data.addProperty("totalCount", list.size());
        data.add("vipcardManages", page(list, number(r, "currentPage", 0) + 1));
        return Reply.ok(data);
    }

    /**
     * A package order. payType 3 (nothing to pay) is the only one that pays: it is refused while
     * anything is left after the coupon. payType 1 answers a WeChat prepay order and payType 2
     * (the app's form POST) an Alipay order string; both orders stay unpaid.
     */
    private JsonObject buyCard(Request r) {
        String payType = r.param("payType");
        if (!Arrays.asList("1", "2", "3").contains(payType)) {
            return Reply.fail(Reply.BAD_REQUEST, "支付方式错误");
        }
        JsonObject card = find(r.store.seed.getAsJsonObject("packageShop").getAsJsonArray("cards"), "cardId", r.param("cardId"));
        if (card == null) {
            return Reply.fail(NOT_FOUND, "套餐不存在");
        }
        BigDecimal price = new BigDecimal(text(card, "cardPrice"));
        JsonObject coupon = null;
        if (!r.param("couponId").isEmpty()) {
            coupon = r.store.coupon(r.session.user.userId, r.param("couponId"));
            if (coupon == null || !"0".equals(r.store.couponState(coupon)) || !PACKAGE_COUPON_TYPES.contains(text(coupon, "couponType"))
                    || new BigDecimal(text(coupon, "limitPrice")).compareTo(price) > 0) {
                return Reply.fail(BAD_COUPON, "优惠券不可用");
            }
        }
        BigDecimal due = coupon == null ? price : price.subtract(new BigDecimal(text(coupon, "price"))).max(BigDecimal.ZERO);
        if ("3".equals(payType) && due.signum() > 0) {
            return Reply.fail(MUST_PAY, "该订单还需支付" + due.toPlainString() + "元");
        }
        JsonObject order = new JsonObject();
        order.addProperty("orderId", "VC" + (++lastId));
        order.addProperty("userId", r.session.user.userId);
        order.addProperty("cardId", text(card, "cardId"));
        order.addProperty("couponId", coupon == null ? "" : text(coupon, "id"));
        order.addProperty("due", due.toPlainString());
        order.addProperty("paid", false);
        orders.add(order);
        JsonObject data = new JsonObject();
        if ("3".equals(payType)) {
            pay(r, order, card, coupon);
            data.addProperty("orderId", text(order, "orderId"));
            return Reply.fail(NOTHING_TO_PAY, "购买成功", data);
        }
        if ("2".equals(payType)) {
            // Alipay's app-pay order strings also carry sign, sign_type, timestamp and version
            // fields and are signed with the merchant's private key; this string has none of them,
            // and app_id is a fixed value, so the Alipay SDK cannot complete a payment from it.
            data.addProperty("orderParamstr", "app_id=standin&method=alipay.trade.app.pay&charset=utf-8"
                    + "&biz_content={\"out_trade_no\":\"" + text(order, "orderId") + "\",\"total_amount\":\""
                    + due.toPlainString() + "\",\"subject\":\"" + text(card, "cardName") + "\"}");
            return Reply.ok(data);
        }
        JsonObject request = new JsonObject();
        // WeChat Pay's app payment request is signed with the merchant key over these fields, and
        // appid and partnerid name a registered app and merchant; here those two and sign are
        // fixed strings, so WeChat will not accept the request as a real payment.
        request.addProperty("appid", "standin");
        request.addProperty("partnerid", "standin");
        request.addProperty("prepayid", "wx" + text(order, "orderId"));
        request.addProperty("noncestr", r.store.randomId(16));
        request.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        request.addProperty("package", "Sign=WXPay");
        request.addProperty("sign", "unsigned");
        JsonObject weChat = new JsonObject();
        weChat.addProperty("odId", text(order, "orderId"));
        weChat.addProperty("wcPayId", "wcpay" + text(order, "orderId"));
        weChat.add("wcPay4Mobile", request);
        data.add("weChat", weChat);
        return Reply.ok(data);
    }

    /** Marks the order paid, uses up its coupon and gives the student the package. */
    private void pay(Request r, JsonObject order, JsonObject card, JsonObject coupon) {
        order.addProperty("paid", true);
        if (coupon != null) {
            coupon.addProperty("status", "1");
        }
        JsonObject owned = new JsonObject();
        owned.addProperty("id", String.valueOf(++lastId));
        owned.addProperty("userId", r.session.user.userId);
        owned.addProperty("cardId", text(card, "cardId"));
        owned.addProperty("left", card.get("lessons").getAsInt());
        owned.addProperty("startDays", today());
        owned.addProperty("endDays", today() + card.get("days").getAsInt());
        r.store.seed.getAsJsonArray("cards").add(owned);
    }

    /** The red packet link of an order; without an order id, of the student's latest paid order. */
    private JsonObject redPacket(Request r) {
        JsonObject order = null;
        for (JsonObject o : orders) {
            if (o.get("paid").getAsBoolean() && text(o, "userId").equals(r.session.user.userId)
                    && (r.param("orderId").isEmpty() || text(o, "orderId").equals(r.param("orderId")))) {
                order = o;
            }
        }
        if (order == null) {
            return Reply.fail(NOT_FOUND, "暂无可分享的红包");
        }
        JsonObject data = new JsonObject();
        data.addProperty("url", r.store.baseUrl + "page/redpacket.shtml?orderId=" + text(order, "orderId"));
        return Reply.ok(data);
    }

    /** The student's packages, newest first; totalNum is the number of pages. */
    private JsonObject myCards(Request r) {
        JsonArray shop = r.store.seed.getAsJsonObject("packageShop").getAsJsonArray("cards");
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject owned : all(r, "cards", "userId", r.session.user.userId)) {
            JsonObject card = find(shop, "cardId", text(owned, "cardId"));
            long end = at(owned, "endDays");
            boolean live = owned.get("left").getAsInt() > 0 && end > System.currentTimeMillis();
            JsonObject item = new JsonObject();
            item.addProperty("cardId", text(owned, "id"));
            item.addProperty("courseType", text(card, "courseId"));
            item.addProperty("imgUrl", r.store.mediaUrl(text(card, "image")));
            item.addProperty("backUrl", r.store.mediaUrl(text(card, "image")));
            item.addProperty("cardState", live ? "1" : "0");
            item.addProperty("isRecord", all(r, "cardUsage", "ownedId", text(owned, "id")).isEmpty() ? "0" : "1");
            item.addProperty("freeClassCount", text(owned, "left"));
            item.addProperty("expireTime", format("yyyy-MM-dd", end));
            item.addProperty("cardDetail1", text(card, "cardDetail"));
            item.addProperty("cardDetail2", "有效期至" + format("yyyy-MM-dd", end));
            item.addProperty("batchNum", text(card, "batchNum"));
            list.add(0, item);
        }
        JsonObject data = new JsonObject();
        data.addProperty("vipCardSize", list.size());
        data.addProperty("totalNum", pages(list.size()));
        data.add("vipCardList", page(list, number(r, "pageNumber", 1)));
        return Reply.ok(data);
    }

    /** The lessons taken from one of the student's packages, newest first. */
    private JsonObject cardUsage(Request r) {
        if (mine(r, "cards", "id", r.param("cardId")) == null) {
            return Reply.fail(NOT_FOUND, "套餐不存在");
        }
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject use : all(r, "cardUsage", "ownedId", r.param("cardId"))) {
            JsonObject item = new JsonObject();
            item.addProperty("type", text(use, "type"));
            item.addProperty("teacherName", text(use, "teacherName"));
            item.addProperty("courseCount", text(use, "courseCount"));
            item.addProperty("payTime", format("yyyy-MM-dd HH:mm:ss", at(use, "days")));
            list.add(0, item);
        }
        JsonObject data = new JsonObject();
        data.addProperty("totalNum", pages(list.size()));
        data.add("vipCardRecordList", page(list, number(r, "pageNumber", 1)));
        return Reply.ok(data);
    }

    // ---- coupons and free cards ----

    /**
     * The student's coupons of the order types asked for: sType 0 the usable ones (with payMoney,
     * only those the amount reaches, the biggest first), sType 1 the used and expired ones.
     */
    private JsonObject coupons(Request r) {
        List<String> types = Arrays.asList(r.param("orderType").split(","));
        boolean history = "1".equals(r.param("sType"));
        String payMoney = r.param("payMoney");
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject coupon : all(r, "coupons", "userId", r.session.user.userId)) {
            String state = r.store.couponState(coupon);
            if (!types.contains(text(coupon, "couponType")) || history == "0".equals(state)
                    || !history && !payMoney.isEmpty() && new BigDecimal(text(coupon, "limitPrice")).compareTo(new BigDecimal(payMoney)) > 0) {
                continue;
            }
            JsonObject item = new JsonObject();
            for (String key : new String[] {"id", "couponId", "couponType", "price", "limitPrice"}) {
                item.addProperty(key, text(coupon, key));
            }
            item.addProperty("className", coupon.has("className") ? text(coupon, "className") : "");
            item.addProperty("status", state);
            item.addProperty("startTime", String.valueOf(at(coupon, "startDays")));
            item.addProperty("limitTime", String.valueOf(at(coupon, "endDays")));
            item.addProperty("limitDate", format("yyyy-MM-dd", at(coupon, "endDays")));
            list.add(0, item);
        }
        if (!history && !payMoney.isEmpty()) {
            list.sort(Comparator.comparing((JsonObject c) -> new BigDecimal(text(c, "price"))).reversed());
        }
        JsonObject data = new JsonObject();
        data.addProperty("totalCount", list.size());
        data.addProperty("totalNum", pages(list.size()));
        data.add("couponList", page(list, number(r, "pageNumber", 1)));
        return Reply.ok(data);
    }

    /** Turns an exchange code into a coupon of the student's; each code works once. */
    private JsonObject redeemCode(Request r) {
        JsonObject code = find(r.store.seed.getAsJsonArray("packageCouponCodes"), "code", r.param("exchangeCode"));
        if (code == null || !text(code, "usedBy").isEmpty() || at(code, "endDays") < System.currentTimeMillis()) {
            return Reply.fail(BAD_EXCHANGE_CODE, "该优惠码不存在或已过期");
        }
        code.addProperty("usedBy", r.session.user.userId);
        JsonObject coupon = new JsonObject();
        coupon.addProperty("id", String.valueOf(++lastId));
        coupon.addProperty("userId", r.session.user.userId);
        coupon.addProperty("couponId", "code-" + text(code, "code"));
        for (String key : new String[] {"couponType", "price", "limitPrice"}) {
            coupon.addProperty(key, text(code, key));
        }
        coupon.addProperty("startDays", today());
        coupon.addProperty("endDays", today() + code.get("days").getAsInt());
        coupon.addProperty("status", "0");
        r.store.seed.getAsJsonArray("coupons").add(coupon);
        JsonObject data = new JsonObject();
        data.addProperty("couponMoney", text(code, "price"));
        return Reply.ok(data);
    }

    private JsonObject freeCards(Request r) {
        JsonArray list = new JsonArray();
        for (JsonObject card : all(r, "packageFreeCards", "userId", r.session.user.userId)) {
            JsonObject item = card.deepCopy();
            item.remove("userId");
            item.addProperty("userName", r.session.user.mobilePhone);
            list.add(item);
        }
        JsonObject data = new JsonObject();
        data.add("freeCardList", list);
        return Reply.ok(data);
    }

    /** The lessons taken with the student's free cards of one course, newest first. */
    private JsonObject freeCardUsage(Request r) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject use : all(r, "packageFreeCardUsage", "userId", r.session.user.userId)) {
            if (text(use, "courseId").equals(r.param("courseId"))) {
                JsonObject item = new JsonObject();
                for (String key : new String[] {"cardName", "classType", "courseCount", "orderId"}) {
                    item.addProperty(key, text(use, key));
                }
                item.addProperty("payTime", format("yyyy-MM-dd HH:mm", at(use, "days")));
                list.add(0, item);
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("totalNum", pages(list.size()));
        data.add("freeCardRecordList", page(list, number(r, "pageNumber", 1)));
        return Reply.ok(data);
    }

    // ---- credit mall ----

    /** The latest exchanges of all students, for the mall's rolling line. */
    private JsonObject exchangeTicker(Request r) {
        JsonArray list = new JsonArray();
        JsonArray exchanges = r.store.seed.getAsJsonArray("creditExchanges");
        for (int i = exchanges.size() - 1; i >= 0 && list.size() < PAGE; i--) {
            JsonObject exchange = exchanges.get(i).getAsJsonObject();
            JsonObject item = new JsonObject();
            item.addProperty("bannerText", text(exchange, "userName") + "兑换了" + text(goods(r, text(exchange, "commodityId")), "title"));
            item.addProperty("pointsCommodityId", text(exchange, "commodityId"));
            list.add(item);
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        return Reply.ok(data);
    }

    /** One page of goods in the order asked for: zonghe, duihuanshu, xinpin, xuefen+ or xuefen-. */
    private JsonObject goods(Request r) {
        List<JsonObject> goods = new ArrayList<>();
        for (JsonElement e : r.store.seed.getAsJsonArray("creditGoods")) {
            goods.add(e.getAsJsonObject());
        }
        Comparator<JsonObject> order = null;
        switch (r.param("sort")) {
            case "duihuanshu":
                order = Comparator.comparingInt((JsonObject g) -> g.get("exchanged").getAsInt()).reversed();
                break;
            case "xinpin":
                order = Comparator.comparingDouble((JsonObject g) -> g.get("newDays").getAsDouble()).reversed();
                break;
            case "xuefen+":
                order = Comparator.comparingInt((JsonObject g) -> g.get("requiredPoints").getAsInt());
                break;
            case "xuefen-":
                order = Comparator.comparingInt((JsonObject g) -> g.get("requiredPoints").getAsInt()).reversed();
                break;
            default:
                break;
        }
        if (order != null) {
            goods.sort(order);
        }
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject g : goods) {
            JsonObject item = new JsonObject();
            for (String key : new String[] {"commodityId", "title", "subTitle", "requiredPoints"}) {
                item.addProperty(key, text(g, key));
            }
            item.addProperty("mainImageUrl", r.store.mediaUrl(text(g, "image")));
            list.add(item);
        }
        JsonObject data = new JsonObject();
        data.addProperty("totalPage", pages(list.size()));
        data.add("commodityList", page(list, number(r, "currentPage", 1)));
        return Reply.ok(data);
    }

    /** A good with whether this student can have it ("ok", 4101 or 4102) and their address. */
    private JsonObject goodsInfo(Request r) {
        JsonObject goods = goods(r, r.param("commodityId"));
        if (goods == null) {
            return Reply.fail(NOT_FOUND, "商品不存在");
        }
        JsonObject info = new JsonObject();
        for (String key : new String[] {"title", "subTitle", "markPrice", "requiredPoints", "introduction", "notice", "exchangeProcess", "type"}) {
            info.add(key, goods.get(key));
        }
        JsonArray images = new JsonArray();
        for (JsonElement name : goods.getAsJsonArray("images")) {
            JsonObject image = new JsonObject();
            image.addProperty("imageUrl", r.store.mediaUrl(name.getAsString()));
            images.add(image);
        }
        JsonObject address = addresses.get(r.session.user.userId);
        JsonObject data = new JsonObject();
        data.add("plPointsCommodity", info);
        data.add("commodityImageList", images);
        data.add("addressMap", address == null ? new JsonObject() : address.deepCopy());
        data.addProperty("addressState", address == null ? "" : "ok");
        data.addProperty("exchangeState", goods.get("stock").getAsInt() <= 0 ? SOLD_OUT
                : account(r).get("points").getAsInt() < goods.get("requiredPoints").getAsInt() ? FEW_POINTS : "ok");
        return Reply.ok(data);
    }

    /**
     * Exchanges credits for a good: takes the points and one from the stock, and records the
     * exchange. Physical goods (type 1) need the student's address; virtual ones get a code.
     */
    private JsonObject exchange(Request r) {
        JsonObject goods = goods(r, r.param("pointsCommodityId"));
        if (goods == null) {
            return Reply.fail(NOT_FOUND, "商品不存在");
        }
        JsonObject account = account(r);
        int points = goods.get("requiredPoints").getAsInt();
        boolean physical = goods.get("type").getAsInt() == 1;
        JsonObject address = addresses.get(r.session.user.userId);
        if (goods.get("stock").getAsInt() <= 0) {
            return Reply.fail(SOLD_OUT, "该商品已被抢光");
        }
        if (account.get("points").getAsInt() < points) {
            return Reply.fail(FEW_POINTS, "学分不足");
        }
        if (physical && (address == null || !text(address, "addressId").equals(r.param("userAddressId")))) {
            return Reply.fail(NO_ADDRESS, "请填写收货地址");
        }
        account.addProperty("points", account.get("points").getAsInt() - points);
        goods.addProperty("stock", goods.get("stock").getAsInt() - 1);
        goods.addProperty("exchanged", goods.get("exchanged").getAsInt() + 1);
        JsonObject record = new JsonObject();
        record.addProperty("id", String.valueOf(++lastId));
        record.addProperty("userId", r.session.user.userId);
        record.addProperty("typeStr", "学分兑换");
        record.addProperty("nameStr", "兑换" + text(goods, "title"));
        record.addProperty("points", -points);
        record.addProperty("days", today());
        r.store.seed.getAsJsonArray("creditRecords").add(record);
        JsonObject exchange = new JsonObject();
        exchange.addProperty("userId", r.session.user.userId);
        exchange.addProperty("userName", r.session.user.nickName);
        exchange.addProperty("commodityId", text(goods, "commodityId"));
        exchange.addProperty("status", physical ? "0" : "1");
        exchange.addProperty("exchangeCode", physical ? "" : r.store.randomId(8).toUpperCase());
        exchange.addProperty("days", today());
        r.store.seed.getAsJsonArray("creditExchanges").add(exchange);
        JsonObject data = new JsonObject();
        data.addProperty("url", r.store.mediaUrl(text(goods, "image")));
        return Reply.ok(data);
    }

    /** The student's credit records, newest first; pageNumber is the page size. */
    private JsonObject pointsRecords(Request r) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject record : all(r, "creditRecords", "userId", r.session.user.userId)) {
            int points = record.get("points").getAsInt();
            JsonObject item = new JsonObject();
            item.addProperty("id", text(record, "id"));
            item.addProperty("createTime", format("yyyy-MM-dd", at(record, "days")));
            item.addProperty("typeStr", text(record, "typeStr"));
            item.addProperty("pointsStr", (points > 0 ? "+" : "") + points);
            list.add(0, item);
        }
        int size = number(r, "pageNumber", PAGE);
        int from = Math.min(list.size(), (number(r, "currentPage", 1) - 1) * size);
        JsonObject account = account(r);
        JsonObject data = new JsonObject();
        data.addProperty("pointsBalance", text(account, "points"));
        data.addProperty("totalPoints", text(account, "totalPoints"));
        data.addProperty("totalCount", list.size());
        data.add("studentPointsList", array(list.subList(Math.max(0, from), Math.min(list.size(), from + size))));
        return Reply.ok(data);
    }

    private JsonObject pointsDetail(Request r) {
        JsonObject record = mine(r, "creditRecords", "id", r.param("id"));
        if (record == null) {
            return Reply.fail(NOT_FOUND, "记录不存在");
        }
        JsonObject data = new JsonObject();
        data.addProperty("createTime", format("yyyy-MM-dd HH:mm", at(record, "days")));
        data.addProperty("nameStr", text(record, "nameStr"));
        return Reply.ok(data);
    }

    /** The student's exchanges, newest first; type "1" is shipped goods, "2" a virtual one. */
    private JsonObject exchangeRecords(Request r) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject exchange : all(r, "creditExchanges", "userId", r.session.user.userId)) {
            JsonObject goods = goods(r, text(exchange, "commodityId"));
            JsonObject item = new JsonObject();
            item.addProperty("pointsCommodityId", text(goods, "commodityId"));
            item.addProperty("title", text(goods, "title"));
            item.addProperty("imageUrl", r.store.mediaUrl(text(goods, "image")));
            item.addProperty("exchangeTime", format("yyyy-MM-dd HH:mm", at(exchange, "days")));
            item.addProperty("status", text(exchange, "status"));
            item.addProperty("type", goods.get("type").getAsInt() == 1 ? "1" : "2");
            item.addProperty("exchangeCode", text(exchange, "exchangeCode"));
            list.add(0, item);
        }
        JsonObject data = new JsonObject();
        data.add("exchangeRecordList", array(list));
        return Reply.ok(data);
    }

    private JsonObject goods(Request r, String commodityId) {
        return find(r.store.seed.getAsJsonArray("creditGoods"), "commodityId", commodityId);
    }

    // ---- delivery address ----

    /** Keeps the student's one delivery address; the region ids must form a chain. */
    private JsonObject saveAddress(Request r) {
        JsonArray regions = r.store.seed.getAsJsonArray("regions");
        JsonObject province = find(regions, "addressId", r.param("provinceId"));
        JsonObject city = find(regions, "addressId", r.param("cityId"));
        JsonObject area = find(regions, "addressId", r.param("areaId"));
        if (r.param("receiverName").isEmpty() || r.param("receiverMobile").isEmpty() || r.param("addressDetail").isEmpty()) {
            return Reply.fail(BAD_ADDRESS, "请填写完整的收货信息");
        }
        if (province == null || !"0".equals(text(province, "parentId")) || city == null
                || !text(city, "parentId").equals(r.param("provinceId")) || area == null
                || !text(area, "parentId").equals(r.param("cityId"))) {
            return Reply.fail(BAD_ADDRESS, "请选择所在地区");
        }
        JsonObject old = addresses.get(r.session.user.userId);
        JsonObject address = new JsonObject();
        address.addProperty("addressId", old == null ? String.valueOf(++lastId) : text(old, "addressId"));
        for (String key : new String[] {"receiverName", "receiverMobile", "addressDetail", "provinceId", "cityId", "areaId"}) {
            address.addProperty(key, r.param(key));
        }
        address.addProperty("provinceName", text(province, "addressName"));
        address.addProperty("cityName", text(city, "addressName"));
        address.addProperty("areaName", text(area, "addressName"));
        addresses.put(r.session.user.userId, address);
        JsonObject data = new JsonObject();
        data.addProperty("addressId", text(address, "addressId"));
        return Reply.ok(data);
    }

    // ---- referral ----

    private JsonObject referralPoster(Request r) {
        JsonObject data = new JsonObject();
        data.addProperty("imgUrl", r.store.mediaUrl(text(r.store.seed.getAsJsonObject("referral"), "poster")));
        return Reply.ok(data);
    }

    /** The share posters and the student's own QR code. */
    private JsonObject referralPosters(Request r) {
        JsonObject referral = r.store.seed.getAsJsonObject("referral");
        JsonArray posters = new JsonArray();
        for (JsonElement name : referral.getAsJsonArray("posters")) {
            JsonObject poster = new JsonObject();
            poster.addProperty("imgUrl", r.store.mediaUrl(name.getAsString()));
            posters.add(poster);
        }
        JsonObject data = new JsonObject();
        data.addProperty("qrAddressUrl", r.store.mediaUrl(text(referral, "qr") + "-" + r.session.user.userId));
        data.addProperty("shareTitle", text(referral, "shareTitle"));
        data.add("shareImgList", posters);
        return Reply.ok(data);
    }

    /**
     * The friends the student referred, each with its steps (cardsType 1 registered, 2 took a
     * trial lesson, 3 bought a package), and the lessons earned: reward25/reward50 per paying
     * friend. pageNum is the page size.
     */
    private JsonObject referralRecords(Request r) {
        JsonObject referral = r.store.seed.getAsJsonObject("referral");
        List<JsonObject> list = new ArrayList<>();
        int tried = 0;
        int paid = 0;
        for (JsonObject friend : all(r, "referralRecords", "referrerId", r.session.user.userId)) {
            JsonArray steps = new JsonArray();
            for (JsonElement e : friend.getAsJsonArray("steps")) {
                JsonObject step = new JsonObject();
                step.addProperty("createTime", format("yyyy-MM-dd", at(e.getAsJsonObject(), "days")));
                step.addProperty("cardsType", text(e, "cardsType"));
                step.addProperty("userName", text(friend, "userName"));
                steps.add(step);
                tried += "2".equals(text(e, "cardsType")) ? 1 : 0;
                paid += "3".equals(text(e, "cardsType")) ? 1 : 0;
            }
            JsonObject item = new JsonObject();
            item.add("cardDetail", steps);
            list.add(0, item);
        }
        int size = number(r, "pageNum", PAGE);
        int from = Math.min(list.size(), (number(r, "currentPage", 1) - 1) * size);
        int lessons25 = paid * referral.get("reward25").getAsInt();
        int lessons50 = paid * referral.get("reward50").getAsInt();
        JsonObject rules = new JsonObject();
        rules.addProperty("title", text(referral, "rulesTitle"));
        rules.addProperty("url", r.store.baseUrl + text(referral, "rulesPage"));
        JsonObject data = new JsonObject();
        data.addProperty("totalCount", list.size());
        data.addProperty("totalPage", (list.size() + size - 1) / size);
        data.addProperty("registerCount", list.size());
        data.addProperty("freeClassUserCount", tried);
        data.addProperty("vipCardUserCount", paid);
        data.addProperty("classCount25", lessons25);
        data.addProperty("classCount50", lessons50);
        data.addProperty("allClassCount", lessons25 + lessons50);
        data.add("studentRecommendUrl", rules);
        data.add("list", array(list.subList(Math.max(0, from), Math.min(list.size(), from + size))));
        return Reply.ok(data);
    }

    // ---- helpers ----

    private static String text(JsonElement object, String key) {
        return object.getAsJsonObject().get(key).getAsString();
    }

    private static JsonObject find(JsonArray array, String key, String value) {
        for (JsonElement e : array) {
            if (text(e, key).equals(value)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject account(Request r) {
        return r.store.creditAccount(r.session.user.userId);
    }

    private static List<JsonObject> all(Request r, String list, String key, String value) {
        return r.store.all(list, key, value);
    }

    /** The item of a seed list with that field value, if it is the signed-in student's. */
    private static JsonObject mine(Request r, String list, String key, String value) {
        JsonObject item = find(r.store.seed.getAsJsonArray(list), key, value);
        return item != null && text(item, "userId").equals(r.session.user.userId) ? item : null;
    }

    private static int number(Request r, String key, int fallback) {
        try {
            return Integer.parseInt(r.param(key));
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    /** One page (from 1) of PAGE items. */
    private static JsonArray page(List<JsonObject> items, int page) {
        int from = Math.max(0, Math.min(items.size(), (page - 1) * PAGE));
        return array(items.subList(from, Math.min(items.size(), from + PAGE)));
    }

    private static int pages(int count) {
        return (count + PAGE - 1) / PAGE;
    }

    private static JsonArray array(List<JsonObject> items) {
        JsonArray array = new JsonArray();
        for (JsonObject item : items) {
            array.add(item);
        }
        return array;
    }

    private double today() {
        return store.today();
    }

    private long at(JsonObject object, String daysKey) {
        return store.at(object, daysKey);
    }

}

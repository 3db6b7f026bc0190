// The project's stand-in for the company's server (not the company's code): live courses and the
// Xinghai cup.
package com.sylevo.standin;

import static com.sylevo.standin.Store.format;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.math.BigDecimal;

/**
 * Functions of the live series (list, detail, the user's status, subscribe, buy with coupons,
 * replays, the live room's counts, chat history and score pages) and of the Xinghai cup (group,
 * rooms, entering, entrants and their hand-raise state). The seed's sections liveSeries,
 * livePurchases and xinghai are the state and change in place; times in them are minutes from
 * the server's start. A purchase takes one of the store's coupons of order type 6.
 */
final class LiveArea {
    /** Success of a free or fully discounted purchase (payType 3); the app reads it as bought. */
    private static final String BOUGHT_FREE = "4030";
    /** The series is already the user's; the app reads it as bought too. */
    private static final String ALREADY_BOUGHT = "32001";
    private static final String NO_SERIES = "32002";
    private static final String BAD_COUPON = "32003";
    private static final String MUST_PAY = "32004";
    private static final String NOT_FREE = "32005";
    private static final String NOT_YOURS = "32006";
    private static final String OLD_VERSION = "60014";
    private static final String NO_ROOM_PERMISSION = "60002";
    private static final long MINUTE = Store.MINUTE;
    private static final int PAGE_SIZE = 10;

    private LiveArea() {
    }

    static void register(StandInServer server) {
        StandInServer.Need user = StandInServer.Need.USER;
        server.on("plGetLiveSeriesList", user, LiveArea::seriesList);
        server.on("plGetMyClassListByLive", user, LiveArea::mySeriesList);
        server.on("plGetLiveSeriesDetail", user, LiveArea::seriesDetail);
        server.on("plGetLiveStatusByUser", user, LiveArea::status);
        server.on("plSubscribeLiveSeries", user, LiveArea::subscribe);
        server.on("plBuyLiveClass", user, LiveArea::buy);
        server.on("plGetLiveVideoUrl", user, LiveArea::videoUrls);
        server.on("plGetIntoLiveByUser", StandInServer.Need.NONE, LiveArea::roomState);
        server.on("plSaveLiveCount", user, LiveArea::saveCount);
        server.on("plGetLiveShareCount", user, LiveArea::shareCount);
        server.on("plGetLiveUserRole", user, LiveArea::userRole);
        server.on("plGetWxClassMsg", user, LiveArea::replayChat);
        server.on("plGetLiveMaterialList", user, LiveArea::scorePages);
        server.on("plGetImgSortByStudent", user, LiveArea::scorePage);
        server.on("plGetXinghaiStuInfo", user, LiveArea::xinghaiGroup);
        server.on("plGetXinghaiRoomList", user, LiveArea::xinghaiRooms);
        server.on("plGetMyXinghaiRoom", user, LiveArea::myXinghaiRooms);
        server.on("plGetIntoXinghaiRoom", user, LiveArea::enterXinghaiRoom);
        server.on("plGetXinghaiStuList", user, LiveArea::xinghaiEntrants);
        server.on("plGetOrUpdateXinghaiUserState", user, LiveArea::xinghaiHand);
    }

    // ---- live series ----

    private static JsonObject seriesList(Request r) {
        return Reply.ok(page(r, r.store.seed.getAsJsonArray("liveSeries"), false));
    }

    /** The series the user bought or subscribed to. */
    private static JsonObject mySeriesList(Request r) {
        return Reply.ok(page(r, r.store.seed.getAsJsonArray("liveSeries"), true));
    }

    private static JsonObject page(Request r, JsonArray all, boolean mineOnly) {
        JsonArray rows = new JsonArray();
        for (JsonElement element : all) {
            JsonObject series = element.getAsJsonObject();
            if (!mineOnly || owned(r, series)) {
                rows.add(listItem(r.store, series));
            }
        }
        int pages = (rows.size() + PAGE_SIZE - 1) / PAGE_SIZE;
        int first = (Math.max(1, number(r.param("currentPage"))) - 1) * PAGE_SIZE;
        JsonArray shown = new JsonArray();
        for (int i = first; i < Math.min(rows.size(), first + PAGE_SIZE); i++) {
            shown.add(rows.get(i));
        }
        JsonObject data = new JsonObject();
        data.addProperty("totalCount", rows.size());
        data.addProperty("totalPage", pages);
        data.add("liveSeriesList", shown);
        return data;
    }

    static JsonObject listItem(Store store, JsonObject series) {
        JsonArray sessions = series.getAsJsonArray("sessions");
        int started = startedCount(store, series);
        int liveState = started == 0 ? 1 : live(store, series) ? 2 : started == sessions.size() ? 3 : 5;
        JsonObject item = new JsonObject();
        item.addProperty("id", series.get("id").getAsInt());
        item.addProperty("mainTitle", series.get("mainTitle").getAsString());
        item.addProperty("subTitle", series.get("subTitle").getAsString());
        item.addProperty("teacherName", series.get("teacherName").getAsString());
        item.addProperty("listImgUrl", store.mediaUrl(series.get("image").getAsString()));
        item.addProperty("livePrice", series.get("livePrice").getAsString());
        item.addProperty("liveSellingMode", series.get("liveSellingMode").getAsInt());
        item.addProperty("liveType", 0);
        item.addProperty("liveNumber", sessions.size());
        item.addProperty("liveState", liveState);
        item.addProperty("dingYueCount", series.get("dingYueCount").getAsString());
        item.addProperty("subscribeCount", series.get("dingYueCount").getAsString());
        item.addProperty("startTime", format("yyyy-MM-dd HH:mm", store.start(sessions.get(0).getAsJsonObject())));
        item.addProperty("createTime", format("yyyy-MM-dd HH:mm", store.start(sessions.get(0).getAsJsonObject())));
        item.addProperty("backButton", "");
        return item;
    }

    /**
     * The series with its sessions; the stream addresses of a session are given only to who may
     * watch it (the series is theirs or the session is a trial one).
     */
    private static JsonObject seriesDetail(Request r) {
        JsonObject series = r.store.find("liveSeries", "id", r.param("liveId"));
        if (series == null) {
            return Reply.fail(NO_SERIES, "直播课不存在");
        }
        Store store = r.store;
        String id = series.get("id").getAsString();
        JsonArray list = new JsonArray();
        for (JsonElement element : series.getAsJsonArray("sessions")) {
            JsonObject session = element.getAsJsonObject();
            String detailId = session.get("detailId").getAsString();
            boolean mayWatch = mayWatch(r, series, session);
            JsonObject item = new JsonObject();
            item.addProperty("detailId", detailId);
            item.addProperty("mainTitle", session.get("mainTitle").getAsString());
            item.addProperty("subTitle", session.get("subTitle").getAsString());
            item.addProperty("listImgUrl", store.mediaUrl("live-" + detailId));
            item.addProperty("liveClassState", state(store, session));
            item.addProperty("liveStartTime", format("yyyy-MM-dd HH:mm", store.start(session)));
            item.addProperty("liveEndTime", format("yyyy-MM-dd HH:mm", store.end(session)));
            item.addProperty("chatRoomId", session.get("chatRoomId").getAsString());
            item.addProperty("liveRoomId", session.get("liveRoomId").getAsString());
            item.addProperty("isAudition", session.get("isAudition").getAsString());
            item.addProperty("guanKanCount", session.get("guanKanCount").getAsString());
            item.addProperty("faYanCount", session.get("faYanCount").getAsString());
            item.addProperty("dingYueCount", series.get("dingYueCount").getAsString());
            item.addProperty("fenXiangCount", series.get("shareCount").getAsString());
            item.addProperty("rtmpPullUrl", mayWatch ? stream(store, detailId, "flv") : "");
            item.addProperty("hlsPullUrl", mayWatch ? stream(store, detailId, "m3u8") : "");
            item.addProperty("httpPullUrl", mayWatch ? stream(store, detailId, "flv") : "");
            list.add(item);
        }
        JsonObject detail = new JsonObject();
        detail.addProperty("mainTitle", series.get("mainTitle").getAsString());
        detail.addProperty("subTitle", series.get("subTitle").getAsString());
        detail.addProperty("bannerImgUrl", store.mediaUrl(series.get("image").getAsString()));
        detail.addProperty("shareImgUrl", store.mediaUrl(series.get("image").getAsString()));
        detail.addProperty("liveDetail", store.mediaUrl("intro-" + id));
        detail.addProperty("livePrice", series.get("livePrice").getAsString());
        detail.addProperty("liveSellingMode", series.get("liveSellingMode").getAsInt());
        detail.addProperty("liveType", 0);
        detail.addProperty("liveNumber", list.size());
        detail.addProperty("nowLiveNumber", startedCount(store, series));
        detail.addProperty("shareCount", series.get("shareCount").getAsString());
        detail.addProperty("netEaseId", series.get("netEaseId").getAsString());
        detail.addProperty("shareUrl", store.baseUrl + "live/share?id=" + id);
        detail.add("list", list);
        JsonObject data = new JsonObject();
        data.addProperty("buyState", owned(r, series) ? "1" : "0");
        data.add("detail", detail);
        return Reply.ok(data);
    }

    /**
     * "4" when the series is the user's, otherwise what it takes: "0" subscribe (free), "1" buy,
     * "2" share, "3" a password. liveStartTime is the start of the next session not over (ms).
     */
    private static JsonObject status(Request r) {
        JsonObject series = r.store.find("liveSeries", "id", r.param("liveId"));
        if (series == null) {
            return Reply.fail(NO_SERIES, "直播课不存在");
        }
        String status;
        switch (series.get("liveSellingMode").getAsInt()) {
            case 4:
                status = "0";
                break;
            case 3:
                status = "2";
                break;
            case 5:
                status = "3";
                break;
            default:
                status = "1";
                break;
        }
        long next = 0;
        for (JsonElement element : series.getAsJsonArray("sessions")) {
            next = r.store.start(element.getAsJsonObject());
            if (state(r.store, element.getAsJsonObject()) != 3) {
                break;
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("status", owned(r, series) ? "4" : status);
        data.addProperty("liveStartTime", next);
        return Reply.ok(data);
    }

    /** Subscribes to a free series; data is "" as the app expects. */
    private static JsonObject subscribe(Request r) {
        JsonObject series = r.store.find("liveSeries", "id", r.param("liveId"));
        if (series == null) {
            return Reply.fail(NO_SERIES, "直播课不存在");
        }
        if (series.get("liveSellingMode").getAsInt() != 4) {
            return Reply.fail(NOT_FREE, "该系列课不是免费课程");
        }
        if (!owned(r, series)) {
            purchases(r).add(series.get("id").getAsInt());
            series.addProperty("dingYueCount", series.get("dingYueCount").getAsInt() + 1);
        }
        return Reply.ok(new JsonPrimitive(""));
    }

    /**
     * Orders a paid series. payType 3 (nothing to pay) makes the series the user's at once, but
     * only when the price after the coupon really is 0; WeChat (1) and Alipay (2) orders stay
     * unpaid here, as no payment comes back from those apps.
     */
    private static JsonObject buy(Request r) {
        JsonObject series = r.store.find("liveSeries", "id", r.param("liveId"));
        if (series == null || series.get("liveSellingMode").getAsInt() != 1) {
            return Reply.fail(NO_SERIES, "该直播课无需购买");
        }
        if (owned(r, series)) {
            return Reply.fail(ALREADY_BOUGHT, "您已购买该系列课");
        }
        BigDecimal due = amount(series.get("livePrice").getAsString());
        JsonObject coupon = null;
        if (!r.param("couponId").isEmpty()) {
            coupon = r.store.coupon(r.session.user.userId, r.param("couponId"));
            if (coupon == null || !"0".equals(r.store.couponState(coupon)) || !"6".equals(Store.text(coupon, "couponType"))
                    || due.compareTo(amount(coupon.get("limitPrice").getAsString())) < 0) {
                return Reply.fail(BAD_COUPON, "优惠券不可用");
            }
            due = due.subtract(amount(coupon.get("price").getAsString())).max(BigDecimal.ZERO);
        }
        String payType = r.param("payType");
        if ("3".equals(payType)) {
            if (due.signum() > 0) {
                return Reply.fail(MUST_PAY, "该订单需支付¥" + due.toPlainString());
            }
            if (coupon != null) {
                coupon.addProperty("status", "1");
            }
            purchases(r).add(series.get("id").getAsInt());
            series.addProperty("dingYueCount", series.get("dingYueCount").getAsInt() + 1);
            return Reply.fail(BOUGHT_FREE, "购买成功");
        }
        JsonArray orders = r.store.seed.getAsJsonArray("liveOrders");
        if (orders == null) {
            orders = new JsonArray();
            r.store.seed.add("liveOrders", orders);
        }
        String orderId = "L" + (orders.size() + 1);
        JsonObject order = new JsonObject();
        order.addProperty("orderId", orderId);
        order.addProperty("userId", r.session.user.userId);
        order.addProperty("liveId", series.get("id").getAsString());
        order.addProperty("couponId", r.param("couponId"));
        order.addProperty("amount", due.toPlainString());
        order.addProperty("payType", payType);
        order.addProperty("paid", false);
        orders.add(order);
        JsonObject data = new JsonObject();
        if ("2".equals(payType)) {
            // This order string carries only the order number, the amount and the title. An order
            // string for the Alipay SDK carries the app id, the method, these fields inside
            // biz_content and a sign made with the merchant's key. So the Alipay app can take no
            // payment from this one.
            data.addProperty("orderParamstr", "out_trade_no=" + orderId + "&total_amount=" + due.toPlainString()
                    + "&subject=" + series.get("mainTitle").getAsString());
        } else {
            JsonObject pay = new JsonObject();
            // The app id here is a fixed text and the sign at 475 is random letters. A real prepay
            // answer is signed with the merchant's WeChat Pay key, and WeChat checks that sign. So
            // the WeChat app completes no payment for these orders, which stay unpaid.
            pay.addProperty("appid", "WX_APP_ID");
            pay.addProperty("partnerid", "standin");
            pay.addProperty("prepayid", "prepay" + orderId);
            pay.addProperty("noncestr", r.store.randomId(16));
            pay.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            pay.addProperty("package", "Sign=WXPay");
            pay.addProperty("sign", r.store.randomId(32));
            JsonObject weChat = new JsonObject();
            weChat.addProperty("odId", orderId);
            weChat.addProperty("wcPayId", "wc" + orderId);
            weChat.add("wcPay4Mobile", pay);
            data.add("weChat", weChat);
        }
        return Reply.ok(data);
    }

    /** The replay videos of an ended session, for who may watch it. */
    private static JsonObject videoUrls(Request r) {
        JsonObject[] found = session(r.store, "liveRoomId", r.param("liveRoomId"));
        if (found == null) {
            return Reply.fail(NO_SERIES, "直播不存在");
        }
        if (!mayWatch(r, found[0], found[1])) {
            return Reply.fail(NOT_YOURS, "请先购买该系列课");
        }
        JsonArray urls = new JsonArray();
        if (state(r.store, found[1]) == 3) {
            for (JsonElement video : found[1].getAsJsonArray("videos")) {
                urls.add(r.store.baseUrl + "media/" + video.getAsString() + ".mp4");
            }
        }
        JsonObject data = new JsonObject();
        data.add("videoUrlList", urls);
        return Reply.ok(data);
    }

    /** State of one session's room: "1" not started, "2" live, "3" over. Asked without a session. */
    private static JsonObject roomState(Request r) {
        JsonObject[] found = session(r.store, "detailId", r.param("liveDetailId"));
        if (found == null) {
            return Reply.fail(NO_SERIES, "直播不存在");
        }
        JsonObject data = new JsonObject();
        data.addProperty("liveClassState", String.valueOf(state(r.store, found[1])));
        data.addProperty("liveStartTime", format("yyyy-MM-dd HH:mm", r.store.start(found[1])));
        data.addProperty("rtmpPullUrl", stream(r.store, found[1].get("detailId").getAsString(), "flv"));
        return Reply.ok(data);
    }

    private static JsonObject saveCount(Request r) {
        JsonObject[] found = session(r.store, "detailId", r.param("liveDetailId"));
        if (found == null) {
            return Reply.fail(NO_SERIES, "直播不存在");
        }
        found[1].addProperty("guanKanCount", found[1].get("guanKanCount").getAsInt() + 1);
        return Reply.ok(new JsonObject());
    }

    private static JsonObject shareCount(Request r) {
        JsonObject series = r.store.find("liveSeries", "id", r.param("liveId"));
        if (series == null) {
            return Reply.fail(NO_SERIES, "直播课不存在");
        }
        JsonObject data = new JsonObject();
        data.addProperty("shareCount", series.get("shareCount").getAsInt());
        return Reply.ok(data);
    }

    /** "1" for the series' own account (who answers in the room), "0" for a student. */
    private static JsonObject userRole(Request r) {
        JsonObject[] found = session(r.store, "detailId", r.param("liveDetailId"));
        if (found == null) {
            return Reply.fail(NO_SERIES, "直播不存在");
        }
        JsonObject data = new JsonObject();
        data.addProperty("role", found[0].get("netEaseId").getAsString().equals(r.session.user.imId) ? "1" : "0");
        return Reply.ok(data);
    }

    /** The chat of an ended session, 20 messages a page, for who may watch its replay. */
    private static JsonObject replayChat(Request r) {
        JsonObject[] found = session(r.store, "chatRoomId", r.param("roomId"));
        if (found == null) {
            return Reply.fail(NO_SERIES, "直播不存在");
        }
        if (!mayWatch(r, found[0], found[1])) {
            return Reply.fail(NOT_YOURS, "请先购买该系列课");
        }
        JsonArray messages = found[1].getAsJsonArray("messages");
        int size = 20;
        int first = (Math.max(1, number(r.param("pageNumber"))) - 1) * size;
        long sent = r.store.end(found[1]) - messages.size() * MINUTE;
        JsonArray list = new JsonArray();
        for (int i = first; i < Math.min(messages.size(), first + size); i++) {
            JsonObject message = messages.get(i).getAsJsonObject();
            JsonObject body = new JsonObject();
            body.addProperty("msg", message.get("msg").getAsString());
            JsonObject ext = new JsonObject();
            ext.addProperty("isAdmin", message.get("isAdmin").getAsBoolean());
            ext.addProperty("avtar", r.store.mediaUrl(message.get("avtar").getAsString()));
            ext.addProperty("username", message.get("username").getAsString());
            JsonObject item = new JsonObject();
            item.addProperty("msgid", found[1].get("detailId").getAsString() + "-" + (i + 1));
            item.addProperty("from", message.get("from").getAsString());
            item.addProperty("type", "0");
            item.addProperty("roomid", r.param("roomId"));
            item.addProperty("sendtime", sent + i * MINUTE);
            item.add("body", body);
            item.add("ext", ext);
            list.add(item);
        }
        JsonObject data = new JsonObject();
        data.addProperty("totalCount", String.valueOf(messages.size()));
        data.addProperty("totalPage", String.valueOf((messages.size() + size - 1) / size));
        data.add("msgList", list);
        return Reply.ok(data);
    }

    private static JsonObject scorePages(Request r) {
        JsonObject[] found = session(r.store, "detailId", r.param("liveDetailId"));
        if (found == null) {
            return Reply.fail(NO_SERIES, "直播不存在");
        }
        if (!mayWatch(r, found[0], found[1])) {
            return Reply.fail(NOT_YOURS, "请先购买该系列课");
        }
        String detailId = found[1].get("detailId").getAsString();
        JsonArray pages = new JsonArray();
        for (int i = 1; i <= found[1].get("scorePages").getAsInt(); i++) {
            JsonObject page = new JsonObject();
            page.addProperty("imgId", detailId + "-" + i);
            page.addProperty("imgSort", i);
            page.addProperty("imgUrl", r.store.mediaUrl("score-" + detailId + "-" + i));
            pages.add(page);
        }
        JsonObject data = new JsonObject();
        data.add("liveMaterialList", pages);
        return Reply.ok(data);
    }

    /** The score page the teacher is on (1-based, 0 before any turn). */
    private static JsonObject scorePage(Request r) {
        JsonObject[] found = session(r.store, "detailId", r.param("liveDetailId"));
        if (found == null) {
            return Reply.fail(NO_SERIES, "直播不存在");
        }
        JsonObject data = new JsonObject();
        data.addProperty("CurrentPage", found[1].get("currentPage").getAsInt());
        return Reply.ok(data);
    }

    // ---- Xinghai cup ----

    /** The user's group ("1".."6", "" without one); an app older than minVersion is refused. */
    private static JsonObject xinghaiGroup(Request r) {
        JsonObject xinghai = r.store.seed.getAsJsonObject("xinghai");
        if (older(r.param("version"), xinghai.get("minVersion").getAsString())) {
            return Reply.fail(OLD_VERSION, "您的版本过低，请升级到最新版本后参加比赛");
        }
        JsonElement group = xinghai.getAsJsonObject("groups").get(r.session.user.userId);
        JsonObject data = new JsonObject();
        data.addProperty("groups", group == null ? "" : group.getAsString());
        return Reply.ok(data);
    }

    private static JsonObject xinghaiRooms(Request r) {
        JsonArray rooms = new JsonArray();
        for (JsonElement room : r.store.seed.getAsJsonObject("xinghai").getAsJsonArray("rooms")) {
            if (room.getAsJsonObject().get("roomType").getAsString().equals(r.param("roomType"))) {
                rooms.add(room);
            }
        }
        return Reply.ok(roomPage(r, rooms));
    }

    /** The rooms the user plays in. */
    private static JsonObject myXinghaiRooms(Request r) {
        JsonArray rooms = new JsonArray();
        for (JsonElement room : r.store.seed.getAsJsonObject("xinghai").getAsJsonArray("rooms")) {
            if (entrant(room.getAsJsonObject(), r.session.user.imId) != null) {
                rooms.add(room);
            }
        }
        return Reply.ok(roomPage(r, rooms));
    }

    private static JsonObject roomPage(Request r, JsonArray rooms) {
        int first = (Math.max(1, number(r.param("currentPage"))) - 1) * PAGE_SIZE;
        JsonArray list = new JsonArray();
        for (int i = first; i < Math.min(rooms.size(), first + PAGE_SIZE); i++) {
            JsonObject room = rooms.get(i).getAsJsonObject();
            StringBuilder heads = new StringBuilder();
            for (JsonElement entrant : room.getAsJsonArray("entrants")) {
                heads.append(heads.length() == 0 ? "" : ",")
                        .append(r.store.mediaUrl(entrant.getAsJsonObject().get("head").getAsString()));
            }
            JsonObject item = new JsonObject();
            item.addProperty("id", room.get("id").getAsString());
            item.addProperty("cid", room.get("cid").getAsString());
            item.addProperty("roomName", room.get("roomName").getAsString());
            item.addProperty("roomState", room.get("roomState").getAsInt());
            item.addProperty("startTime", format("yyyy-MM-dd HH:mm", r.store.start(room)));
            item.addProperty("imgList", heads.toString());
            list.add(item);
        }
        JsonObject data = new JsonObject();
        data.addProperty("totalCount", rooms.size());
        data.add("xinghaiRoomList", list);
        return data;
    }

    /**
     * Lets an entrant into the room (60002 for anybody else): its state and the seconds left
     * until the start, the end and the end of the sound test (10 minutes before the start).
     */
    private static JsonObject enterXinghaiRoom(Request r) {
        JsonObject room = xinghaiRoom(r.store, r.param("roomId"));
        JsonObject self = room == null ? null : entrant(room, r.session.user.imId);
        if (self == null) {
            return Reply.fail(NO_ROOM_PERMISSION, "您不是该场比赛的选手，无法进入");
        }
        self.addProperty("online", true);
        long now = System.currentTimeMillis();
        long start = r.store.start(room);
        JsonObject data = new JsonObject();
        data.addProperty("roomState", room.get("roomState").getAsString());
        data.addProperty("startTime", Math.max(0, (start - now) / 1000));
        data.addProperty("endTime", Math.max(0, (r.store.end(room) - now) / 1000));
        data.addProperty("testEndTime", Math.max(0, (start - 10 * MINUTE - now) / 1000));
        data.addProperty("teacherImId", room.get("teacherImId").getAsString());
        data.addProperty("testImId", room.get("testImId").getAsString());
        data.add("studentList", entrants(r.store, room));
        return Reply.ok(data);
    }

    private static JsonObject xinghaiEntrants(Request r) {
        JsonObject room = xinghaiRoom(r.store, r.param("roomId"));
        if (room == null || entrant(room, r.session.user.imId) == null) {
            return Reply.fail(NO_ROOM_PERMISSION, "您不是该场比赛的选手");
        }
        JsonObject data = new JsonObject();
        data.add("studentList", entrants(r.store, room));
        return Reply.ok(data);
    }

    /** Raises the user's hand (state 1) or takes them off the microphone (2). */
    private static JsonObject xinghaiHand(Request r) {
        JsonObject room = xinghaiRoom(r.store, r.param("roomId"));
        JsonObject self = room == null ? null : entrant(room, r.session.user.imId);
        if (self == null || !r.session.user.imId.equals(r.param("studentImId"))) {
            return Reply.fail(NO_ROOM_PERMISSION, "您不是该场比赛的选手");
        }
        self.addProperty("state", r.param("state"));
        return Reply.ok(new JsonObject());
    }

    private static JsonArray entrants(Store store, JsonObject room) {
        JsonArray list = new JsonArray();
        for (JsonElement element : room.getAsJsonArray("entrants")) {
            JsonObject entrant = element.getAsJsonObject();
            JsonObject item = new JsonObject();
            item.addProperty("studentImId", entrant.get("imId").getAsString());
            item.addProperty("studentNickName", entrant.get("nickName").getAsString());
            item.addProperty("studentHeadPortrait", store.mediaUrl(entrant.get("head").getAsString()));
            item.addProperty("studentState", entrant.get("state").getAsString());
            item.addProperty("isOnline", entrant.has("online") && entrant.get("online").getAsBoolean());
            list.add(item);
        }
        return list;
    }

    private static JsonObject xinghaiRoom(Store store, String id) {
        for (JsonElement room : store.seed.getAsJsonObject("xinghai").getAsJsonArray("rooms")) {
            if (room.getAsJsonObject().get("id").getAsString().equals(id)) {
                return room.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject entrant(JsonObject room, String imId) {
        for (JsonElement entrant : room.getAsJsonArray("entrants")) {
            if (entrant.getAsJsonObject().get("imId").getAsString().equals(imId)) {
                return entrant.getAsJsonObject();
            }
        }
        return null;
    }

    /** True when version ("1.2.3") is older than minimum. */
    private static boolean older(String version, String minimum) {
        String[] have = version.split("\\.");
        String[] need = minimum.split("\\.");
        for (int i = 0; i < Math.max(have.length, need.length); i++) {
            int a = i < have.length ? number(have[i]) : 0;
            int b = i < need.length ? number(need[i]) : 0;
            if (a != b) {
                return a < b;
            }
        }
        return false;
    }

    // ---- shared ----

    /** The series and the session whose key has the value, or null. */
    private static JsonObject[] session(Store store, String key, String value) {
        for (JsonElement series : store.seed.getAsJsonArray("liveSeries")) {
            for (JsonElement session : series.getAsJsonObject().getAsJsonArray("sessions")) {
                if (session.getAsJsonObject().get(key).getAsString().equals(value)) {
                    return new JsonObject[]{series.getAsJsonObject(), session.getAsJsonObject()};
                }
            }
        }
        return null;
    }

    private static JsonArray purchases(Request r) {
        JsonObject all = r.store.seed.getAsJsonObject("livePurchases");
        if (!all.has(r.session.user.userId)) {
            all.add(r.session.user.userId, new JsonArray());
        }
        return all.getAsJsonArray(r.session.user.userId);
    }

    private static boolean owned(Request r, JsonObject series) {
        return purchases(r).contains(series.get("id"));
    }

    /** The series is the user's, or the session is a trial one. */
    private static boolean mayWatch(Request r, JsonObject series, JsonObject session) {
        return owned(r, series) || "1".equals(session.get("isAudition").getAsString());
    }

    /** 1 not started, 2 live, 3 over. */
    private static int state(Store store, JsonObject session) {
        long now = System.currentTimeMillis();
        return now < store.start(session) ? 1 : now < store.end(session) ? 2 : 3;
    }

    private static boolean live(Store store, JsonObject series) {
        for (JsonElement session : series.getAsJsonArray("sessions")) {
            if (state(store, session.getAsJsonObject()) == 2) {
                return true;
            }
        }
        return false;
    }

    private static int startedCount(Store store, JsonObject series) {
        int started = 0;
        for (JsonElement session : series.getAsJsonArray("sessions")) {
            started += state(store, session.getAsJsonObject()) > 1 ? 1 : 0;
        }
        return started;
    }

    /** A stream address of a session, served by this server like every media file. */
    private static String stream(Store store, String detailId, String type) {
        return store.baseUrl + "media/stream-" + detailId + "." + type;
    }

    private static BigDecimal amount(String text) {
        try {
            return new BigDecimal(text.trim());
        } catch (NumberFormatException e) {
            return BigDecimal.ZERO;
        }
    }

    private static int number(String text) {
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}

// The project's stand-in for the company's server (not the company's code): the 微课 tab.
package com.sylevo.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * Functions of the 微课 tab: its banners and recommended list, the 专栏课/亲子课 lists, the
 * student's purchased micro-courses and the piano micro-course list. The course pages the lists
 * link to are served as small HTML pages under {@code /wk/}.
 */
final class SchoolArea {
    private static final int PAGE_SIZE = 10;

    private final Store store;

    private SchoolArea(Store store) {
        this.store = store;
    }

    static void register(StandInServer server, Store store, HttpServer http) {
        server.on("plGetBannersByWk", StandInServer.Need.NONE, SchoolArea::banners);
        server.on("plGetClassListByWkNew", StandInServer.Need.USER, SchoolArea::recommended);
        server.on("plGetClassListByWk", StandInServer.Need.USER, SchoolArea::courses);
        server.on("plGetMyClassListByWk", StandInServer.Need.USER, SchoolArea::purchased);
        server.on("plGetWxClassList", StandInServer.Need.USER, SchoolArea::pianoCourses);
        http.createContext("/wk/", new SchoolArea(store)::page);
    }

    /**
     * The 微课 banners, pictures and videos alike (the app keeps the pictures). "{base}" in a
     * banner's param stands for this server's root URL.
     */
    private static JsonObject banners(Request r) {
        JsonArray items = new JsonArray();
        for (JsonElement element : r.store.seed.getAsJsonArray("wkBanners")) {
            JsonObject item = element.getAsJsonObject().deepCopy();
            item.addProperty("image", r.store.mediaUrl(item.get("image").getAsString()));
            JsonObject param = item.getAsJsonObject("param");
            param.addProperty("param", param.get("param").getAsString().replace("{base}", r.store.baseUrl));
            items.add(item);
        }
        JsonObject data = new JsonObject();
        data.add("bannersList", items);
        return Reply.ok(data);
    }

    /**
     * type 0: every recommended row, the recommended live series (as their list shows them)
     * included.
     */
    private static JsonObject recommended(Request r) {
        JsonArray rows = new JsonArray();
        for (JsonElement element : r.store.seed.getAsJsonArray("wkCourses")) {
            JsonObject course = element.getAsJsonObject();
            if (course.get("recommend").getAsBoolean()) {
                rows.add(row(r.store, course));
            }
        }
        for (JsonElement element : r.store.seed.getAsJsonArray("liveSeries")) {
            JsonObject series = element.getAsJsonObject();
            if (series.get("recommend").getAsBoolean()) {
                JsonObject row = LiveArea.listItem(r.store, series);
                row.addProperty("newClassType", "2");
                row.addProperty("price", series.get("livePrice").getAsString());
                rows.add(row);
            }
        }
        return Reply.ok(page(rows, r.param("currentPage"), "list"));
    }

    /** The micro-courses of one classType (1 精品课, 2 专栏课, 3 亲子课); live series are not in them. */
    private static JsonObject courses(Request r) {
        JsonArray rows = new JsonArray();
        for (JsonElement element : r.store.seed.getAsJsonArray("wkCourses")) {
            JsonObject course = element.getAsJsonObject();
            if ("1".equals(course.get("newClassType").getAsString())
                    && r.param("type").equals(course.get("classType").getAsString())) {
                rows.add(row(r.store, course));
            }
        }
        return Reply.ok(page(rows, r.param("currentPage"), "list"));
    }

    /** The micro-courses the signed-in student has bought. */
    private static JsonObject purchased(Request r) {
        JsonArray bought = r.store.seed.getAsJsonObject("wkPurchases").getAsJsonArray(r.session.user.userId);
        JsonArray rows = new JsonArray();
        for (JsonElement element : r.store.seed.getAsJsonArray("wkCourses")) {
            JsonObject course = element.getAsJsonObject();
            if (bought != null && bought.contains(course.get("id"))) {
                rows.add(row(r.store, course));
            }
        }
        return Reply.ok(page(rows, r.param("currentPage"), "list"));
    }

    /** The piano micro-courses; every one opens under the same page address (wkJumpUrl). */
    private static JsonObject pianoCourses(Request r) {
        JsonArray rows = new JsonArray();
        for (JsonElement element : r.store.seed.getAsJsonArray("wxClasses")) {
            JsonObject item = element.getAsJsonObject().deepCopy();
            item.addProperty("coverImgUrl", r.store.mediaUrl(item.remove("coverImg").getAsString()));
            rows.add(item);
        }
        JsonObject data = page(rows, r.param("pageNumber"), "wxClassList");
        data.addProperty("wkJumpUrl", r.store.baseUrl + "wk/class");
        return Reply.ok(data);
    }

    /** A course as a list row: its picture and page made into addresses of this server. */
    private static JsonObject row(Store store, JsonObject course) {
        JsonObject row = course.deepCopy();
        row.remove("recommend");
        row.addProperty("listImgUrl", store.mediaUrl(row.remove("listImg").getAsString()));
        row.addProperty("classDetailUrl", store.baseUrl + "wk/course?id=" + course.get("id").getAsString());
        return row;
    }

    /** One page (1-based, PAGE_SIZE rows) of the rows under the given key, with totalPage and totalCount. */
    private static JsonObject page(JsonArray rows, String pageParam, String key) {
        int number = pageParam.matches("\\d+") ? Math.max(1, Integer.parseInt(pageParam)) : 1;
        JsonArray items = new JsonArray();
        for (int i = (number - 1) * PAGE_SIZE; i < Math.min(rows.size(), number * PAGE_SIZE); i++) {
            items.add(rows.get(i));
        }
        JsonObject data = new JsonObject();
        data.add(key, items);
        data.addProperty("totalPage", (rows.size() + PAGE_SIZE - 1) / PAGE_SIZE);
        data.addProperty("totalCount", rows.size());
        return data;
    }

    /**
     * Serves {@code /wk/course?id=} (a micro-course of wkCourses) and {@code /wk/class?classId=}
     * (a piano micro-course): a page with the course's title, or 404 for an unknown course.
     */
    private void page(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            String query = exchange.getRequestURI().getQuery();
            String title = null;
            synchronized (store) {
                if (path.equals("/wk/course")) {
                    title = title(store.seed.getAsJsonArray("wkCourses"), "id", query);
                } else if (path.equals("/wk/class")) {
                    title = title(store.seed.getAsJsonArray("wxClasses"), "classId", query);
                }
            }
            if (title == null) {
                exchange.sendResponseHeaders(404, -1);
                return;
            }
            byte[] body = ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title
                    + "</title></head><body><h1>" + title + "</h1></body></html>").getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        } finally {
            exchange.close();
        }
    }

    /** The mainTitle of the item whose key equals the query parameter of that name, or null. */
    private static String title(JsonArray items, String key, String query) {
        if (query == null) {
            return null;
        }
        for (String pair : query.split("&")) {
            if (!pair.startsWith(key + "=")) {
                continue;
            }
            String id = pair.substring(key.length() + 1);
            for (JsonElement element : items) {
                JsonObject item = element.getAsJsonObject();
                if (id.equals(item.get(key).getAsString())) {
                    return item.get("mainTitle").getAsString();
                }
            }
        }
        return null;
    }
}

// The project's stand-in for the company's server (not the company's code): the "me" tab and scores.
package com.sylevo.standin;

import static com.sylevo.standin.Store.text;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Functions of the "me" tab: the student's summary (counted from the store's cards, free cards,
 * coupons and credits) and profile, regions, the teacher application, feedback and image uploads
 * ({@code POST file/uploadImage}, served back under {@code /media/upload-}); and of the score
 * library: libraries, their scores and score pages.
 */
final class MeArea {
    private static final String BAD_PARAM = "1101";
    private static final String NO_APPLY = "1102";
    private static final String APPLY_PENDING = "1103";
    private static final String BAD_UPLOAD = "1104";
    private static final int PAGE_SIZE = 10;

    private final StandInServer server;
    /** Profiles by user id, copied from the seed on first use. */
    private final Map<String, JsonObject> profiles = new HashMap<>();
    /** Teacher applications by user id. */
    private final Map<String, JsonObject> applies = new HashMap<>();
    private final List<String> feedback = new ArrayList<>();
    private final Map<String, byte[]> uploads = new HashMap<>();
    private int nextApplyId = 1;

    private MeArea(StandInServer server) {
        this.server = server;
    }

    static void register(StandInServer server) {
        MeArea area = new MeArea(server);
        server.on("plStudentToMine", StandInServer.Need.USER, area::studentToMine);
        server.on("plGetTeacherStatus", StandInServer.Need.USER, area::teacherStatus);
        server.on("plGetAppVersionInfo", StandInServer.Need.NONE, MeArea::appVersion);
        server.on("plGetStudentInfo", StandInServer.Need.USER, area::studentInfo);
        server.on("plSaveStudentInfo", StandInServer.Need.USER, area::saveStudentInfo);
        server.on("plGetCityAndArea", StandInServer.Need.NONE, MeArea::regions);
        server.on("plGetTeacherApply", StandInServer.Need.USER, area::teacherApply);
        server.on("plSaveTeacherApply", StandInServer.Need.USER, area::saveTeacherApply);
        server.on("plGetDefaultCourse", StandInServer.Need.NONE,
                r -> Reply.ok(me(r.store).getAsJsonObject("defaultCourses").deepCopy()));
        server.on("plAddFeedBack", StandInServer.Need.USER, area::addFeedback);
        server.on("plGetMusicLibraryList", StandInServer.Need.NONE, MeArea::libraries);
        server.on("plGetMusicInfoList", StandInServer.Need.NONE, MeArea::scores);
        server.on("plGetMusicInfoMelody", StandInServer.Need.NONE, MeArea::melody);
        server.onPath("/file/uploadImage", area::upload);
        server.onPath("/media/upload-", area::uploaded);
    }

    private static JsonObject me(Store store) {
        return store.seed.getAsJsonObject("me");
    }

    /** The profile of the request's user; an account without a seeded one starts empty. */
    private JsonObject profile(Request r) {
        Store.User user = r.session.user;
        return profiles.computeIfAbsent(user.userId, id -> {
            JsonObject seeded = me(r.store).getAsJsonObject("students").getAsJsonObject(id);
            JsonObject profile = seeded != null ? seeded.deepCopy() : new JsonObject();
            if (!profile.has("iconUrl")) {
                profile.addProperty("iconUrl", r.store.mediaUrl(user.headPortrait));
            }
            return profile;
        });
    }

    /**
     * The summary: the lessons left on the package cards in use, the free lessons of the free
     * cards, the usable coupons and the credits.
     */
    private JsonObject studentToMine(Request r) {
        Store store = r.store;
        String userId = r.session.user.userId;
        int lessons = 0;
        for (JsonObject card : store.liveCards(userId)) {
            lessons += card.get("left").getAsInt();
        }
        int freeLessons = 0;
        for (JsonObject card : store.all("packageFreeCards", "userId", userId)) {
            freeLessons += card.get("count25").getAsInt() + card.get("count50").getAsInt();
        }
        int coupons = 0;
        for (JsonObject coupon : store.all("coupons", "userId", userId)) {
            coupons += "0".equals(store.couponState(coupon)) ? 1 : 0;
        }
        JsonObject me = me(store);
        JsonObject data = new JsonObject();
        data.addProperty("nickName", r.session.user.nickName);
        data.addProperty("iconUrl", text(profile(r), "iconUrl"));
        data.addProperty("classCount", String.valueOf(lessons));
        data.addProperty("freeCardCount", String.valueOf(freeLessons));
        data.addProperty("dcCount", String.valueOf(coupons));
        data.addProperty("points", text(store.creditAccount(userId), "points"));
        data.addProperty("pointsUrl", r.store.baseUrl + text(me, "pointsPage"));
        data.addProperty("aboutUs", r.store.baseUrl + text(me, "aboutUsPage"));
        data.addProperty("customerTelphone", text(me, "customerTelphone"));
        return Reply.ok(data);
    }

    private JsonObject teacherStatus(Request r) {
        JsonObject apply = applies.computeIfAbsent(r.session.user.userId, id -> seededApply(r, id));
        JsonObject data = new JsonObject();
        data.addProperty("infoStatus", 0);
        data.addProperty("courseStatus", 0);
        data.addProperty("applyStatus", apply == null ? 0 : apply.get("applyStatus").getAsInt());
        return Reply.ok(data);
    }

    /**
     * The latest version ("appVersions", by the request's dataVersion; "2" is the teacher's app)
     * with its download link.
     */
    private static JsonObject appVersion(Request r) {
        JsonObject seeded = me(r.store).getAsJsonObject("appVersions").getAsJsonObject(r.param("dataVersion"));
        if (seeded == null) {
            return Reply.fail(BAD_PARAM, "没有该应用的版本");
        }
        JsonObject last = seeded.deepCopy();
        last.addProperty("DOWNLOADURL", r.store.baseUrl + text(seeded, "DOWNLOADURL"));
        JsonObject data = new JsonObject();
        data.addProperty("nowVersion", "");
        data.add("lastVersion", last);
        return Reply.ok(data);
    }

    private static JsonObject seededApply(Request r, String userId) {
        JsonObject seeded = me(r.store).getAsJsonObject("teacherApplies").getAsJsonObject(userId);
        if (seeded == null) {
            return null;
        }
        JsonObject apply = seeded.deepCopy();
        apply.addProperty("photoUrl", r.store.mediaUrl(text(seeded, "photoUrl")));
        JsonArray pictures = new JsonArray();
        for (JsonElement name : seeded.getAsJsonArray("pictureList")) {
            pictures.add(r.store.mediaUrl(name.getAsString()));
        }
        apply.add("pictureList", pictures);
        return apply;
    }

    private JsonObject studentInfo(Request r) {
        JsonObject student = profile(r).deepCopy();
        student.addProperty("nickName", r.session.user.nickName);
        addRegionNames(r.store, student);
        JsonObject data = new JsonObject();
        data.addProperty("educationStage", text(me(r.store), "educationStages"));
        data.add("student", student);
        return Reply.ok(data);
    }

    /** Saves every field the form sends; a nickname must be 2 to 8 characters. */
    private JsonObject saveStudentInfo(Request r) {
        String nickName = r.param("nickName");
        if (nickName.length() < 2 || nickName.length() > 8) {
            return Reply.fail(BAD_PARAM, "昵称限2-8个字");
        }
        JsonObject profile = profile(r);
        for (String key : new String[] {"iconUrl", "provinceId", "cityId", "areaId", "birthDay",
                "educationStage", "startLearningTime", "teachingMaterial", "sex"}) {
            profile.addProperty(key, r.param(key));
        }
        r.session.user.nickName = nickName;
        JsonObject data = new JsonObject();
        data.addProperty("iconUrl", r.param("iconUrl"));
        data.addProperty("nickName", nickName);
        return Reply.ok(data);
    }

    /** Fills provinceName, cityName and areaName from the ids ("" for an unknown id). */
    private static void addRegionNames(Store store, JsonObject object) {
        for (String level : new String[] {"province", "city", "area"}) {
            String id = text(object, level + "Id");
            String name = "";
            for (JsonElement region : store.seed.getAsJsonArray("regions")) {
                if (text(region.getAsJsonObject(), "addressId").equals(id)) {
                    name = text(region.getAsJsonObject(), "addressName");
                }
            }
            object.addProperty(level + "Name", name);
        }
    }

    /** The regions under parentId ("0" = provinces); overseas=0 leaves out the overseas ones. */
    private static JsonObject regions(Request r) {
        boolean overseas = "1".equals(r.param("overseas"));
        JsonArray data = new JsonArray();
        for (JsonElement element : r.store.seed.getAsJsonArray("regions")) {
            JsonObject region = element.getAsJsonObject();
            if (text(region, "parentId").equals(r.param("parentId"))
                    && (overseas || !region.has("overseas"))) {
                JsonObject item = new JsonObject();
                item.add("addressId", region.get("addressId"));
                item.add("addressName", region.get("addressName"));
                data.add(item);
            }
        }
        return Reply.ok(data);
    }

    private JsonObject teacherApply(Request r) {
        JsonObject apply = applies.computeIfAbsent(r.session.user.userId, id -> seededApply(r, id));
        if (apply == null) {
            return Reply.fail(NO_APPLY, "暂无入驻申请");
        }
        JsonObject data = apply.deepCopy();
        addRegionNames(r.store, data);
        return Reply.ok(data);
    }

    /** Files the application for review (status 2); one under review or accepted can't be refiled. */
    private JsonObject saveTeacherApply(Request r) {
        String userId = r.session.user.userId;
        JsonObject old = applies.computeIfAbsent(userId, id -> seededApply(r, id));
        if (old != null && old.get("applyStatus").getAsInt() != 0) {
            return Reply.fail(APPLY_PENDING, "您的入驻申请已提交，请勿重复提交");
        }
        for (String key : new String[] {"photoUrl", "realName", "provinceId", "teachingAge",
                "graduateSchool", "major", "userInstrument", "sex", "birthday"}) {
            if (r.param(key).isEmpty()) {
                return Reply.fail(BAD_PARAM, "请完善入驻信息");
            }
        }
        if (!r.param("phone").matches("\\d{11}")) {
            return Reply.fail(BAD_PARAM, "请输入正确的联系方式");
        }
        JsonObject apply = new JsonObject();
        for (String key : new String[] {"photoUrl", "realName", "provinceId", "cityId", "areaId",
                "teachingAge", "phone", "graduateSchool", "otherInfo", "major", "birthday"}) {
            apply.addProperty(key, r.param(key));
        }
        apply.addProperty("userInstrument", Integer.parseInt(r.param("userInstrument")));
        apply.addProperty("sex", Integer.parseInt(r.param("sex")));
        JsonArray pictures = new JsonArray();
        for (String url : r.param("teacherPictures").split(",")) {
            if (!url.isEmpty()) {
                pictures.add(url);
            }
        }
        apply.add("pictureList", pictures);
        apply.addProperty("teacherApplyId", old != null ? text(old, "teacherApplyId") : "A" + nextApplyId++);
        apply.addProperty("applyStatus", 2);
        applies.put(userId, apply);
        return Reply.ok(new JsonObject());
    }

    private JsonObject addFeedback(Request r) {
        String content = r.param("content");
        if (content.isEmpty()) {
            return Reply.fail(BAD_PARAM, "请输入反馈内容");
        }
        feedback.add(r.session.user.userId + ": " + content);
        return Reply.ok(new JsonObject());
    }

    /** Libraries whose title contains musicTitle, a page of 10 at a time. */
    private static JsonObject libraries(Request r) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement element : r.store.seed.getAsJsonArray("scoreLibraries")) {
            JsonObject library = element.getAsJsonObject();
            if (text(library, "musicTitle").contains(r.param("musicTitle"))) {
                JsonObject item = library.deepCopy();
                item.addProperty("musicCover", r.store.mediaUrl(text(library, "musicCover")));
                found.add(item);
            }
        }
        JsonObject data = page(r, found, "musicLibraryList");
        data.remove("totalPage");
        return Reply.ok(data);
    }

    /** Scores of libraryId whose name contains musicName, a page of 10 at a time. */
    private static JsonObject scores(Request r) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement element : r.store.seed.getAsJsonArray("scores")) {
            JsonObject score = element.getAsJsonObject();
            if (text(score, "libraryId").equals(r.param("libraryId"))
                    && text(score, "musicName").contains(r.param("musicName"))) {
                JsonObject item = new JsonObject();
                item.add("id", score.get("id"));
                item.add("musicName", score.get("musicName"));
                found.add(item);
            }
        }
        return Reply.ok(page(r, found, "musicInfoList"));
    }

    private static JsonObject page(Request r, List<JsonObject> items, String key) {
        int page = r.param("currentPage").matches("\\d+") ? Math.max(1, Integer.parseInt(r.param("currentPage"))) : 1;
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(items.size(), page * PAGE_SIZE); i++) {
            list.add(items.get(i));
        }
        JsonObject data = new JsonObject();
        data.add(key, list);
        data.addProperty("totalCount", items.size());
        data.addProperty("totalPage", (items.size() + PAGE_SIZE - 1) / PAGE_SIZE);
        return data;
    }

    /** The page images (and accompaniment, "" when none) of one score. */
    private static JsonObject melody(Request r) {
        for (JsonElement element : r.store.seed.getAsJsonArray("scores")) {
            JsonObject score = element.getAsJsonObject();
            if (text(score, "id").equals(r.param("musicInfoId"))) {
                JsonArray pages = new JsonArray();
                for (JsonElement name : score.getAsJsonArray("melodies")) {
                    JsonObject page = new JsonObject();
                    page.addProperty("melodyUrl", r.store.mediaUrl(name.getAsString()));
                    pages.add(page);
                }
                JsonObject data = new JsonObject();
                data.addProperty("audioUrl", "");
                data.add("melodyList", pages);
                return Reply.ok(data);
            }
        }
        return Reply.fail(BAD_PARAM, "曲谱不存在");
    }

    /**
     * Stores the multipart part "imageFile" of a user's upload and answers its URL:
     * {code:"0000", data:url}, or a message without data when the form is incomplete.
     */
    private void upload(HttpExchange exchange) throws IOException {
        String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        byte[] image = null;
        String query = String.valueOf(exchange.getRequestURI().getRawQuery());
        if ("POST".equals(exchange.getRequestMethod()) && type.contains("boundary=")
                && query.matches("(.*&)?user_id=\\d+(&.*)?")) {
            image = part(readAll(exchange.getRequestBody()), type.substring(type.indexOf("boundary=") + 9), "imageFile");
        }
        JsonObject reply = new JsonObject();
        if (image == null || image.length == 0) {
            reply.addProperty("code", BAD_UPLOAD);
            reply.addProperty("message", "图片上传失败");
        } else {
            String name = "upload-" + (uploads.size() + 1) + ".jpg";
            uploads.put(name, image);
            reply.addProperty("code", Reply.OK);
            reply.addProperty("message", "成功");
            reply.addProperty("data", server.baseUrl() + "media/" + name);
        }
        send(exchange, "application/json; charset=utf-8", reply.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** Serves an uploaded image back as it was sent. */
    private void uploaded(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] image = uploads.get(path.substring(path.lastIndexOf('/') + 1));
        if (image == null) {
            exchange.sendResponseHeaders(404, -1);
        } else {
            send(exchange, "image/jpeg", image);
        }
    }

    /** The content of the named part of a multipart body, or null. */
    private static byte[] part(byte[] body, String boundary, String name) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        String delimiter = "--" + boundary;
        int at = text.indexOf(delimiter);
        while (at >= 0) {
            int headersEnd = text.indexOf("\r\n\r\n", at);
            int next = text.indexOf("\r\n" + delimiter, at + delimiter.length());
            if (headersEnd < 0 || next < 0) {
                return null;
            }
            if (text.substring(at, headersEnd).contains("name=\"" + name + "\"")) {
                return text.substring(headersEnd + 4, next).getBytes(StandardCharsets.ISO_8859_1);
            }
            at = next + 2;
        }
        return null;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n = in.read(buffer); n > 0; n = in.read(buffer)) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}

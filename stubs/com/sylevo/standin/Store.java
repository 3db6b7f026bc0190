// The project's stand-in for the company's server (not the company's code): its in-memory data.
package com.sylevo.standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * In-memory state of the stand-in: the seed read from standin-data.json, the accounts, the
 * sessions and the SMS codes, and the records every area shares: the teachers, the students'
 * lessons and classes, their package cards, coupons and credits. Callers hold the server's lock
 * while they use it.
 */
final class Store {
    private static final String ID_CHARS =
            "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
    static final long MINUTE = 60 * 1000L;
    static final long DAY = 24 * 60 * MINUTE;

    /** An account. Seeded users come from the data file; the same field names are used there. */
    static final class User {
        String userId;
        String mobilePhone;
        String password;
        String userName;
        String nickName;
        String imId;
        String imToken;
        String token;
        String headPortrait;
    }

    /** A session: an SMS-code session (phone + code) or a logged-in one (user set). */
    static final class Session {
        final String id;
        String phone;
        String code;
        User user;

        Session(String id) {
            this.id = id;
        }
    }

    /** The parsed data file; areas read their own sections from it. */
    final JsonObject seed;
    /** Root URL of the server, ending in "/". */
    final String baseUrl;
    /** The minute the server started; the seed's times count from it. */
    final long epoch = System.currentTimeMillis() / MINUTE * MINUTE;
    /** Every plAppActivate parameter map received, in order. */
    final List<Map<String, String>> activations = new ArrayList<>();

    private final List<String> keys = new ArrayList<>();
    private final Map<String, User> usersByPhone = new LinkedHashMap<>();
    private final Map<String, Session> sessions = new HashMap<>();
    private final Map<String, String> lastCodes = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private long nextUserId = 10001;

    Store(JsonObject seed, String baseUrl) {
        this.seed = seed;
        this.baseUrl = baseUrl;
        for (JsonElement key : seed.getAsJsonArray("keys")) {
            keys.add(key.getAsString());
        }
        Gson gson = new Gson();
        for (JsonElement item : seed.getAsJsonArray("users")) {
            User user = gson.fromJson(item, User.class);
            usersByPhone.put(user.mobilePhone, user);
            nextUserId = Math.max(nextUserId, Long.parseLong(user.userId) + 1);
        }
    }

    /** Reads standin-data.json from the class path, next to this class. */
    static JsonObject loadSeed() throws IOException {
        InputStream in = StandInServer.class.getResourceAsStream("standin-data.json");
        if (in == null) {
            throw new IOException("standin-data.json is not on the class path");
        }
        try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        }
    }

    /** The request keys to try, in order. */
    List<String> keys() {
        return keys;
    }

    User user(String phone) {
        return usersByPhone.get(phone);
    }

    User userById(String userId) {
        for (User user : usersByPhone.values()) {
            if (user.userId.equals(userId)) {
                return user;
            }
        }
        return null;
    }

    /** Opens an account for a phone that has none yet (SMS-code login). */
    User newUser(String phone) {
        User user = new User();
        user.userId = String.valueOf(nextUserId++);
        user.mobilePhone = phone;
        user.userName = "stu" + user.userId;
        user.nickName = "学员" + phone.substring(phone.length() - 4);
        user.imId = "im" + user.userId;
        user.imToken = randomId(24);
        user.headPortrait = "avatar-" + user.userId;
        usersByPhone.put(phone, user);
        return user;
    }

    /** The live session with this id, or null. */
    Session session(String id) {
        return id == null ? null : sessions.get(id);
    }

    Session newSession() {
        Session session = new Session(randomId(32));
        sessions.put(session.id, session);
        return session;
    }

    void dropSession(String id) {
        sessions.remove(id);
    }

    void dropAllSessions() {
        sessions.clear();
    }

    /** Makes a random 6-digit SMS code and remembers it as the phone's latest. */
    String newCode(String phone) {
        String code = String.format("%06d", random.nextInt(1000000));
        lastCodes.put(phone, code);
        return code;
    }

    String lastCode(String phone) {
        return lastCodes.get(phone);
    }

    /** A random id of [A-Za-z0-9], used for sessions and tokens. */
    String randomId(int length) {
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            sb.append(ID_CHARS.charAt(random.nextInt(ID_CHARS.length())));
        }
        return sb.toString();
    }

    /** Absolute URL of a placeholder image served by this server. */
    String mediaUrl(String name) {
        return baseUrl + "media/" + name + ".png";
    }

    /**
     * The banner items of one or more types ("5" or "2,3,4,7"), as the app expects them: the
     * image turned into a media URL, imgOrVideo and param always present.
     */
    JsonArray banners(String types) {
        JsonArray out = new JsonArray();
        JsonObject byType = seed.getAsJsonObject("banners");
        for (String type : types.split(",")) {
            JsonArray items = byType.getAsJsonArray(type.trim());
            if (items == null) {
                continue;
            }
            for (JsonElement element : items) {
                JsonObject item = element.getAsJsonObject().deepCopy();
                item.addProperty("image", mediaUrl(item.get("image").getAsString()));
                if (!item.has("imgOrVideo")) {
                    item.addProperty("imgOrVideo", "");
                }
                if (!item.has("param")) {
                    JsonObject param = new JsonObject();
                    param.addProperty("ui", "");
                    param.addProperty("param", "");
                    item.add("param", param);
                }
                out.add(item);
            }
        }
        return out;
    }

    // ---- records the areas share ----

    /** A time in China's zone, as the app shows it. */
    static String format(String pattern, long millis) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
        format.setTimeZone(TimeZone.getTimeZone("GMT+08"));
        return format.format(millis);
    }

    /** A field as text; "" when it is missing or null. */
    static String text(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    /** The items of a seed list whose field has the value, in seed order. */
    List<JsonObject> all(String list, String key, String value) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray(list)) {
            if (text(e.getAsJsonObject(), key).equals(value)) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    /** The first item of a seed list whose field has the value, or null. */
    JsonObject find(String list, String key, String value) {
        List<JsonObject> found = all(list, key, value);
        return found.isEmpty() ? null : found.get(0);
    }

    /** Days since the server started, for dates written now. */
    double today() {
        return (System.currentTimeMillis() - epoch) / (double) DAY;
    }

    /** The time a seed day count ("days", "startDays", "endDays") stands for. */
    long at(JsonObject object, String daysKey) {
        return epoch + (long) (object.get(daysKey).getAsDouble() * DAY);
    }

    /**
     * A student's lessons ("lessons"): the one-to-one lessons naming them by userId and the
     * lessons (with "cid") of the classes ("classes") they are a student of.
     */
    List<JsonObject> lessons(User user) {
        List<JsonObject> mine = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray("lessons")) {
            JsonObject lesson = e.getAsJsonObject();
            JsonObject group = lesson.has("cid") ? find("classes", "id", text(lesson, "classId")) : null;
            if (group != null ? group.getAsJsonArray("students").contains(new JsonPrimitive(user.userId))
                    : text(lesson, "userId").equals(user.userId)) {
                mine.add(lesson);
            }
        }
        return mine;
    }

    /** Start of a lesson, live session or match: its "startsInMinutes" after the server's start. */
    long start(JsonObject item) {
        return epoch + item.get("startsInMinutes").getAsLong() * MINUTE;
    }

    long end(JsonObject item) {
        return start(item) + item.get("minutes").getAsLong() * MINUTE;
    }

    static boolean cancelled(JsonObject lesson) {
        return lesson.has("cancelled") && lesson.get("cancelled").getAsBoolean();
    }

    /** The student's package cards ("cards") still in use: lessons left and not expired. */
    List<JsonObject> liveCards(String userId) {
        List<JsonObject> live = new ArrayList<>();
        for (JsonObject card : all("cards", "userId", userId)) {
            if (card.get("left").getAsInt() > 0 && at(card, "endDays") > System.currentTimeMillis()) {
                live.add(card);
            }
        }
        return live;
    }

    /** The package of the shop ("packageShop") a card was bought as. */
    JsonObject shopCard(JsonObject card) {
        for (JsonElement e : seed.getAsJsonObject("packageShop").getAsJsonArray("cards")) {
            if (text(e.getAsJsonObject(), "cardId").equals(text(card, "cardId"))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The student's coupon ("coupons") with that id, or null. */
    JsonObject coupon(String userId, String id) {
        JsonObject coupon = find("coupons", "id", id);
        return coupon != null && text(coupon, "userId").equals(userId) ? coupon : null;
    }

    /** A coupon's state: "0" usable, "1" used, "2" expired. */
    String couponState(JsonObject coupon) {
        return "1".equals(text(coupon, "status")) ? "1" : at(coupon, "endDays") < System.currentTimeMillis() ? "2" : "0";
    }

    /** The student's credit account ("creditAccounts"); a student without one has no credits. */
    JsonObject creditAccount(String userId) {
        JsonObject account = find("creditAccounts", "userId", userId);
        if (account == null) {
            account = new JsonObject();
            account.addProperty("userId", userId);
            account.addProperty("points", 0);
            account.addProperty("totalPoints", 0);
            seed.getAsJsonArray("creditAccounts").add(account);
        }
        return account;
    }
}

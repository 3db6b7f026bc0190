// The project's stand-in for the company's server (not the company's code): its in-memory data.
package com.sylevo.standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * In-memory state of the stand-in: the seed read from standin-data.json, the accounts, the
 * sessions and the SMS codes. Callers hold the server's lock while they use it.
 */
final class Store {
    private static final String ID_CHARS =
            "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";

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
}

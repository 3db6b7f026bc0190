// The project's stand-in for the company's server (not the company's code): login and start-up.
package com.sylevo.standin;

import com.google.gson.JsonObject;

import java.util.HashMap;

/**
 * Functions of the login and start-up screens: SMS codes, password and code login, auto-login,
 * password reset, logout, first-run activation, banners and the video settings.
 */
final class LoginArea {
    private static final String BAD_PHONE = "1002";
    private static final String BAD_CODE = "1003";
    private static final String BAD_LOGIN = "1004";
    private static final String NO_CODE = "1005";
    private static final String NO_ACCOUNT = "1006";
    private static final String BAD_PASSWORD = "1007";
    private static final String AUTO_LOGIN_FAILED = "1001";

    private LoginArea() {
    }

    static void register(StandInServer server) {
        server.on("urSendAuthCode", StandInServer.Need.NONE, LoginArea::sendAuthCode);
        server.on("urCheckAuthCode", StandInServer.Need.SESSION, LoginArea::checkAuthCode);
        server.on("moAuthCodeLogin", StandInServer.Need.NONE, LoginArea::codeLogin);
        server.on("urLogin", StandInServer.Need.NONE, LoginArea::passwordLogin);
        server.on("urLoginInSave", StandInServer.Need.NONE, LoginArea::autoLogin);
        server.on("urEditPwd", StandInServer.Need.NONE, LoginArea::editPassword);
        server.on("urLogout", StandInServer.Need.SESSION, LoginArea::logout);
        server.on("plAppActivate", StandInServer.Need.NONE, LoginArea::activate);
        server.on("plGetBannersByType", StandInServer.Need.NONE, LoginArea::banners);
        server.on("plGetVideoSetting", StandInServer.Need.USER, LoginArea::videoSetting);
    }

    /** Opens an anonymous session holding the phone and a new code (the SMS itself is not sent). */
    private static JsonObject sendAuthCode(Request r) {
        String phone = r.param("mobilePhone");
        if (!phone.matches("\\d{11}")) {
            return Reply.fail(BAD_PHONE, "手机号码格式不正确", sessionData(""));
        }
        Store.Session session = r.store.newSession();
        session.phone = phone;
        session.code = r.store.newCode(phone);
        return Reply.ok(sessionData(session.id));
    }

    private static JsonObject checkAuthCode(Request r) {
        JsonObject error = codeError(r);
        return error != null ? error : Reply.ok(new JsonObject());
    }

    /** SMS-code login; a phone without an account gets a new one. */
    private static JsonObject codeLogin(Request r) {
        JsonObject error = codeError(r);
        if (error != null) {
            return error;
        }
        String phone = r.param("mobilePhone");
        Store.User user = r.store.user(phone);
        if (user == null) {
            user = r.store.newUser(phone);
        }
        r.store.dropSession(r.session.id);
        return Reply.ok(logIn(r.store, user));
    }

    private static JsonObject passwordLogin(Request r) {
        Store.User user = r.store.user(r.param("mobilePhone"));
        if (user == null || user.password == null || !user.password.equals(r.param("password"))) {
            return Reply.fail(BAD_LOGIN, "账号或密码错误");
        }
        return Reply.ok(logIn(r.store, user));
    }

    /** Trades the stored (userId, token, phone) for a fresh session; the token stays the same. */
    private static JsonObject autoLogin(Request r) {
        Store.User user = r.store.user(r.param("mobilePhone"));
        String token = r.param("token");
        if (user == null || !user.userId.equals(r.param("userId"))
                || token.isEmpty() || !token.equals(user.token)) {
            return Reply.fail(AUTO_LOGIN_FAILED, "登录信息已过期，请重新登录");
        }
        JsonObject data = userData(r.store, user, openSession(r.store, user));
        data.remove("linkUrl");
        return Reply.ok(data);
    }

    private static JsonObject editPassword(Request r) {
        JsonObject error = codeError(r);
        if (error != null) {
            return error;
        }
        Store.User user = r.store.user(r.param("mobilePhone"));
        if (user == null) {
            return Reply.fail(NO_ACCOUNT, "该手机号尚未注册");
        }
        String password = r.param("password");
        if (password.length() < 6) {
            return Reply.fail(BAD_PASSWORD, "密码至少6位");
        }
        user.password = password;
        r.store.dropSession(r.session.id);
        JsonObject data = new JsonObject();
        data.addProperty("imToken", user.imToken);
        return Reply.ok(data);
    }

    private static JsonObject logout(Request r) {
        r.store.dropSession(r.session.id);
        return Reply.ok(new JsonObject());
    }

    private static JsonObject activate(Request r) {
        r.store.activations.add(new HashMap<>(r.params));
        return Reply.ok(new JsonObject());
    }

    /** Answers the banner list under the key the app reads for that banner type. */
    private static JsonObject banners(Request r) {
        String type = r.param("type");
        String key;
        switch (type) {
            case "1":
                key = "adList";
                break;
            case "5":
                key = "guidingList";
                break;
            case "6":
                key = "showList";
                break;
            case "9":
                key = "schoolList";
                break;
            default:
                key = "bannersList";
                break;
        }
        JsonObject data = new JsonObject();
        data.add(key, r.store.banners(type));
        return Reply.ok(data);
    }

    private static JsonObject videoSetting(Request r) {
        return Reply.ok(r.store.seed.getAsJsonObject("videoSetting").deepCopy());
    }

    /**
     * Checks mobilePhone and authCode against the request's code session. Returns the error
     * reply, or null when they match. A missing code session is an ordinary error, not 0003.
     */
    private static JsonObject codeError(Request r) {
        Store.Session session = r.session;
        if (session == null || session.code == null) {
            return Reply.fail(NO_CODE, "验证码已失效，请重新获取");
        }
        if (!session.phone.equals(r.param("mobilePhone")) || !session.code.equals(r.param("authCode"))) {
            return Reply.fail(BAD_CODE, "验证码错误");
        }
        return null;
    }

    /** Issues a fresh token and a logged-in session; returns the DoLoginBean data. */
    private static JsonObject logIn(Store store, Store.User user) {
        user.token = store.randomId(32);
        return userData(store, user, openSession(store, user));
    }

    private static String openSession(Store store, Store.User user) {
        Store.Session session = store.newSession();
        session.user = user;
        session.phone = user.mobilePhone;
        return session.id;
    }

    private static JsonObject userData(Store store, Store.User user, String sessionId) {
        JsonObject data = new JsonObject();
        data.addProperty("jsessionid", sessionId);
        data.addProperty("userId", user.userId);
        data.addProperty("mobilePhone", user.mobilePhone);
        data.addProperty("userName", user.userName);
        data.addProperty("token", user.token);
        data.addProperty("imId", user.imId);
        data.addProperty("imToken", user.imToken);
        data.addProperty("nickName", user.nickName);
        data.addProperty("headPortrait", store.mediaUrl(user.headPortrait));
        data.addProperty("linkUrl", "");
        return data;
    }

    private static JsonObject sessionData(String id) {
        JsonObject data = new JsonObject();
        data.addProperty("jsessionid", id);
        return data;
    }
}

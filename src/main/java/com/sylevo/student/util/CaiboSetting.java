/*
 * Wraps one private SharedPreferences file in typed get and set helpers and keeps the session
 * fields there. autoLogin sends the stored phone, user id and token with device details through
 * LoginModel. On success it writes the new session back, and in every outcome it informs each
 * registered re-login listener. loginNimAccount logs in to the IM service with the stored IM id
 * and token and reports to the single manual-login listener.
 */
package com.sylevo.student.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.sylevo.student.CaiboApp;
import com.sylevo.student.mobileapi.beans.AnalyticalBaseBean;
import com.sylevo.student.mobileapi.beans.AutoLoginBean;
import com.sylevo.student.mobileapi.core.OnReLoginCallback;
import com.sylevo.student.mobileapi.model.LoginModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

import retrofit2.Call;

/**
 * The app's stored settings and session (one SharedPreferences file), and the silent re-login
 * that screens start when the server reports a lost session.
 */
public class CaiboSetting {
    /**
     * Every helper goes through this one file name; changing it loses all stored values.
     */
    private static final String PREFS_NAME = "caibo_setting";

    /**
     * Registrations stay until removeReloginListener is called; each autoLogin result goes to
     * every entry present when it arrives.
     */
    private static final List<OnReLoginCallback> reloginListeners = new ArrayList<>();
    /**
     * Holds only one listener: setting a new one replaces the old, and null silences the reports.
     */
    private static ManualLoginListener manualLoginListener;

    /**
     * Told how a loginNimAccount() call ended.
     */
    public interface ManualLoginListener {
        void onSuccess();

        void onFail();
    }

    private static SharedPreferences prefs() {
        // Opened on each call and depends on CaiboApp's instance being available.
        return CaiboApp.getInstance().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static String getStringAttr(String key) {
        // Absent keys read as an empty string, not null.
        return getStringAttr(key, "");
    }

    public static String getStringAttr(String key, String defValue) {
        return prefs().getString(key, defValue);
    }

    public static void setStringAttr(String key, String value) {
        // apply() writes to disk asynchronously but updates the in-memory values at once, so the
        // next read sees the new value.
        prefs().edit().putString(key, value).apply();
    }

    public static boolean getBooleanAttr(String key) {
        return getBooleanAttr(key, false);
    }

    public static boolean getBooleanAttr(String key, boolean defValue) {
        return prefs().getBoolean(key, defValue);
    }

    public static void setBooleanAttr(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    public static int getIntAttr(String key, int defValue) {
        return prefs().getInt(key, defValue);
    }

    public static void setIntAttr(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    public static void removeStr(String key) {
        prefs().edit().remove(key).apply();
    }

    /**
     * The id uploads are filed under: the signed-in user's.
     */
    public static String getSouceId() {
        // Empty string when no user id has been stored.
        return getStringAttr("user_id");
    }

    /**
     * The device's HTTP user agent, sent with every login.
     */
    public static String getUserAgent() {
        // Falls back to "android" when the system property is unset.
        return System.getProperty("http.agent", "android");
    }

    public static String getVersionName() {
        Context context = CaiboApp.getInstance();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // An empty version name is returned if the package lookup throws.
            return "";
        }
    }

    /**
     * A listener hears once about each later re-login; adding it twice changes nothing.
     */
    public static void addReloginListener(OnReLoginCallback listener) {
        // contains uses equals, so listeners that override equals are deduplicated by it.
        if (!reloginListeners.contains(listener)) {
            reloginListeners.add(listener);
        }
    }

    public static void removeReloginListener(OnReLoginCallback listener) {
        reloginListeners.remove(listener);
    }

    /**
     * Signs in again with the stored account and token (as the splash screen does), stores the
     * new session and tells every re-login listener how it went.
     */
    public static void autoLogin() {
        LoginModel loginModel = new LoginModel();
        // Every outcome reaches the listeners. Success stores the session first, while a null
        // bean, a server error, a network failure or a further re-login request all count as
        // failure.
        loginModel.putCallback(LoginModel.OnCommonCallback.class, new LoginModel.OnCommonCallback<AutoLoginBean>() {
            @Override
            public void onSuccess(AutoLoginBean bean) {
                // A success with no body counts as failure and leaves the old session values in
                // place.
                if (bean == null) {
                    notifyReLoginFailed();
                    return;
                }
                // Stored before the listeners are told, so a listener that retries its request
                // reads the new session.
                setStringAttr("jsession_id", bean.getJsessionid());
                setStringAttr("user_id", String.valueOf(bean.getUserId()));
                setStringAttr("imId", bean.getImId());
                setStringAttr("user_phone_number", bean.getMobilePhone());
                setStringAttr("token", bean.getToken());
                setStringAttr("imToken", bean.getImToken());
                setStringAttr("user_name", bean.getUserName());
                // Iterates over a copy so that a listener can add or remove itself during the
                // callback without a ConcurrentModificationException.
                for (OnReLoginCallback listener : new ArrayList<>(reloginListeners)) {
                    listener.onReLoginSuccess();
                }
            }

            @Override
            public void onError(String retCode, String retMsg) {
                notifyReLoginFailed();
            }

            @Override
            public void onNetFailure(Call<AnalyticalBaseBean> call, Throwable t) {
                notifyReLoginFailed();
            }

            @Override
            public void onReLogin() {
                // A re-login that itself asks to re-log in ends as a failure instead of recursing.
                notifyReLoginFailed();
            }
        });
        // Parameters of the re-login request; the device details travel as one JSON string under
        // "header".
        HashMap<String, String> map = new HashMap<>();
        map.put("function", "urLoginInSave");
        map.put("mobilePhone", getStringAttr("user_phone_number"));
        map.put("userId", getStringAttr("user_id"));
        map.put("token", getStringAttr("token"));
        map.put("osType", "android");
        map.put("clientType", "student");
        map.put("userAgent", getUserAgent());
        HashMap<String, Object> header = new HashMap<>();
        header.put("mac", getStringAttr("mac"));
        header.put("appVersion", getVersionName());
        header.put("os", "android");
        header.put("osVersion", Build.VERSION.RELEASE);
        // The header carries clientType as the string "3", while the top-level clientType is
        // "student".
        header.put("clientType", "3");
        header.put("phoneBrand", Build.BRAND);
        header.put("phoneModel", Build.MODEL);
        // JSONObject serialises the map, so the header values are JSON-escaped.
        map.put("header", new JSONObject(header).toString());
        loginModel.automaticLogin(map);
    }

    private static void notifyReLoginFailed() {
        // Copied for the same reason as on success.
        for (OnReLoginCallback listener : new ArrayList<>(reloginListeners)) {
            listener.onReLoginFailed();
        }
    }

    public static void setManualLoginListener(ManualLoginListener listener) {
        manualLoginListener = listener;
    }

    /**
     * Logs in to the IM service with the stored IM account, then tells the manual login listener.
     */
    public static void loginNimAccount() {
        // Both are empty strings if no session has been stored, and they are passed to the IM
        // login as they are.
        String account = getStringAttr("imId");
        String token = getStringAttr("imToken");
        NIMClient.getService(AuthService.class).login(new LoginInfo(account, token))
                .setCallback(new RequestCallback<LoginInfo>() {
                    @Override
                    public void onSuccess(LoginInfo param) {
                        if (manualLoginListener != null) {
                            manualLoginListener.onSuccess();
                        }
                    }

                    @Override
                    public void onFailed(int code) {
                        if (manualLoginListener != null) {
                            manualLoginListener.onFail();
                        }
                    }

                    @Override
                    public void onException(Throwable exception) {
                        // Exceptions are turned into a failure with code -1, so the listener sees
                        // only onFail.
                        onFailed(-1);
                    }
                });
    }
}

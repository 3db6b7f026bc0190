/*
 * Stores app settings as key/value pairs in one private SharedPreferences file named by
 * SETTING_FILE. getInstance creates the single instance on its first call and puts its Context in
 * the static mContext. Every static getter and setter reads that Context through
 * getCaiboSettingShared, so getInstance must run before any of them. Setters write with commit,
 * which saves synchronously before returning.
 */
package com.netease.nim.uikit;

import android.content.Context;
import android.content.SharedPreferences;

public class UikitPanioSetting {

	/**
	 * Only the constructor sets this, so it stays null until the first getInstance call, and later
	 * calls keep the first Context.
	 */
	public static Context mContext;

	
	private static UikitPanioSetting caiboSetting;

	public static UikitPanioSetting getInstance(Context context) {
		synchronized (UikitPanioSetting.class) {
			if (caiboSetting == null) {
				caiboSetting = new UikitPanioSetting(context);
			}
		}
		return caiboSetting;
	}

	private UikitPanioSetting(Context mContext) {
		UikitPanioSetting.mContext = mContext;
	}

	public static final String SETTING_FILE = "com.sylevo.caibo.setting";

	public static final String CHATROOM_NOFICATION = "chat_room_in";

	public static void setIntAttr(String key, int value) {
		SharedPreferences.Editor settings = getCaiboSettingShared().edit();
		settings.putInt(key, value);
		settings.commit();
	}

	public static int getIntAttr(String key) {
		// Returns -1 when the key is absent.
		return getCaiboSettingShared().getInt(key, -1);
	}

	public static int getIntAttr(String key, int defaultValue) {
		return getCaiboSettingShared().getInt(key, defaultValue);
	}

	public static void setBooleanAttr(String key, boolean value) {
		SharedPreferences.Editor settings = getCaiboSettingShared().edit();
		settings.putBoolean(key, value);
		settings.commit();
	}

	/**
	 * 用户设置，默认返回 true
	 * */
	public static boolean getBooleanAttr(String key) {
		return getCaiboSettingShared().getBoolean(key, true);
	}

	public static boolean getBooleanAttr(String key, boolean defaultValue) {
		return getCaiboSettingShared().getBoolean(key, defaultValue);
	}

	/**
	 * A null value removes the key, so a later getStringAttr returns its default.
	 */
	public static synchronized void setStringAttr(String key, String value) {
		SharedPreferences.Editor settings = getCaiboSettingShared().edit();
		if (value == null) {
			settings.remove(key);
		} else {
			settings.putString(key, value);
		}
		settings.commit();

	}

	public static String getStringAttr(String key, String defaultValue) {
		return getCaiboSettingShared().getString(key, defaultValue);
	}

	public static String getStringAttr(String key) {
		return getCaiboSettingShared().getString(key, null);
	}

	private static SharedPreferences getCaiboSettingShared() {

		return mContext.getSharedPreferences(
				SETTING_FILE, Context.MODE_PRIVATE);
	}

	public static void removeStr(String key) {
		SharedPreferences.Editor settings = getCaiboSettingShared().edit();
		settings.remove(key);
		settings.commit();
	}

}

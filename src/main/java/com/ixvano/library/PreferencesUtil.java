/*
 * Reads and writes string, boolean and int values in the preferences object held by
 * MumianApplication, choosing the overload by the type of the default or value. That static field
 * must be set before any call.
 */
package com.ixvano.library;

import com.ixvano.application.MumianApplication;

/**
 * 读写应用默认的 SharedPreferences（MumianApplication.onCreate 中取得）。
 */
public class PreferencesUtil {

	public static String get(String key, String defValue) {
		return MumianApplication.preferences.getString(key, defValue);
	}

	public static boolean get(String key, boolean defValue) {
		return MumianApplication.preferences.getBoolean(key, defValue);
	}

	public static int get(String key, int defValue) {
		return MumianApplication.preferences.getInt(key, defValue);
	}

	/**
	 * Each put uses commit, which writes to storage before returning, so the caller's thread waits
	 * for the write.
	 */
	public static void put(String key, String value) {
		MumianApplication.preferences.edit().putString(key, value).commit();
	}

	public static void put(String key, boolean value) {
		MumianApplication.preferences.edit().putBoolean(key, value).commit();
	}

	public static void put(String key, int value) {
		MumianApplication.preferences.edit().putInt(key, value).commit();
	}
}

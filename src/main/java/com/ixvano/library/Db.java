/*
 * Keeps string values in a private preferences file named "db". init must run once before put,
 * because put uses the static handle that only init assigns.
 */
package com.ixvano.library;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 小型持久化键值存储，数据保存在名为 "db" 的 SharedPreferences 文件中。
 */
public class Db {

	private static SharedPreferences sp;

	public static void init(Context context) {
		sp = context.getSharedPreferences("db", Context.MODE_PRIVATE);
	}

	public static void put(String key, String value) {
		sp.edit().putString(key, value).commit();
	}
}

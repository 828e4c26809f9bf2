// Stand-in for the JPush SDK (cn.jpush.android.api.JPushInterface), written from the app's calls.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {
	private static boolean debugMode;
	private static boolean inited;

	public static void setDebugMode(boolean debugMode) {
		JPushInterface.debugMode = debugMode;
	}

	public static void init(Context context) {
		inited = true;
	}
}

/*
 * Reports whether the device has a connected network right now, and answers false when the
 * connectivity service is missing or no network is active.
 */
package com.ixvano.library;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetWorkUtil {

	/**
	 * 当前是否有已连接的网络
	 */
	public static boolean networkCanUse(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm == null) {
			return false;
		}
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}
}

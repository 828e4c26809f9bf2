// Stand-in for the Easemob chat SDK 2.x (com.easemob.chat.EMChat), written from the app's calls.
package com.easemob.chat;

import android.content.Context;

public class EMChat {
	private static final EMChat instance = new EMChat();
	private Context appContext;
	private boolean debugMode;

	public static EMChat getInstance() {
		return instance;
	}

	public void init(Context context) {
		appContext = context.getApplicationContext();
	}

	public void setDebugMode(boolean debugMode) {
		this.debugMode = debugMode;
	}
}

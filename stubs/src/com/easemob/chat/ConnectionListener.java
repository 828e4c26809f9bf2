// Stand-in for the Easemob chat SDK 2.x (com.easemob.chat.ConnectionListener), written from the app's calls.
package com.easemob.chat;

public interface ConnectionListener {

	void onConnected();

	void onDisConnected(String errorString);

	void onReConnecting();

	void onReConnected();

	void onConnecting(String progress);
}

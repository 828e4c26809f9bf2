// Stand-in for the Easemob chat SDK 2.x (com.easemob.chat.EMChatManager), written from the app's calls.
// It keeps the options, the connection listeners and the connection state; EMChatServer drives it.
package com.easemob.chat;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMChatManager {
	private static final EMChatManager instance = new EMChatManager();
	private static final String INCOMING_VOICE_CALL_ACTION = "com.easemob.chat.INCOMING_VOICE_CALL";
	private EMChatOptions chatOptions = new EMChatOptions();
	private final List<ConnectionListener> connectionListeners = new CopyOnWriteArrayList<ConnectionListener>();
	private volatile boolean connected;

	public static EMChatManager getInstance() {
		return instance;
	}

	public EMChatOptions getChatOptions() {
		return chatOptions;
	}

	public void addConnectionListener(ConnectionListener listener) {
		connectionListeners.add(listener);
	}

	public String getIncomingVoiceCallBroadcastAction() {
		return INCOMING_VOICE_CALL_ACTION;
	}

	public boolean isConnected() {
		return connected;
	}

	public void logout() {
		connected = false;
	}

	void setConnected(boolean connected) {
		this.connected = connected;
	}

	List<ConnectionListener> getConnectionListeners() {
		return connectionListeners;
	}

	void reset() {
		chatOptions = new EMChatOptions();
		connectionListeners.clear();
		connected = false;
	}
}

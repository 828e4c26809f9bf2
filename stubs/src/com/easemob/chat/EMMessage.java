// Stand-in for the Easemob chat SDK 2.x (com.easemob.chat.EMMessage), written from the app's calls.
package com.easemob.chat;

import java.util.HashMap;
import java.util.Map;

public class EMMessage {

	public enum ChatType {
		Chat, GroupChat
	}

	public enum Type {
		TXT, IMAGE, VIDEO, LOCATION, VOICE, FILE
	}

	public enum Direct {
		SEND, RECEIVE
	}

	public Direct direct = Direct.RECEIVE;
	private final Type type;
	private final ChatType chatType;
	private final String from;
	private final String to;
	private MessageBody body;
	private final Map<String, Boolean> attributes = new HashMap<String, Boolean>();

	public EMMessage(Type type, ChatType chatType, String from, String to) {
		this.type = type;
		this.chatType = chatType;
		this.from = from;
		this.to = to;
	}

	public ChatType getChatType() {
		return chatType;
	}

	public String getFrom() {
		return from;
	}

	public String getTo() {
		return to;
	}

	public Type getType() {
		return type;
	}

	/**
	 * Only boolean attributes exist in this stub; the SDK's EMMessage also stores string and int
	 * attributes.
	 */
	public void setAttribute(String name, boolean value) {
		attributes.put(name, value);
	}

	public boolean getBooleanAttribute(String name, boolean defaultValue) {
		Boolean value = attributes.get(name);
		return value == null ? defaultValue : value;
	}

	public void addBody(MessageBody body) {
		this.body = body;
	}

	public MessageBody getBody() {
		return body;
	}
}

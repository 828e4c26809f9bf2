// Stand-in for the Easemob chat UI demo (com.easemob.chatuidemo.domain.User), written from the app's calls.
package com.easemob.chatuidemo.domain;

public class User {
	private String username;
	private String nick;
	private String headImagUrl;

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getNick() {
		return nick;
	}

	public void setNick(String nick) {
		this.nick = nick;
	}

	public String getHeadImagUrl() {
		return headImagUrl;
	}

	public void setHeadImagUrl(String headImagUrl) {
		this.headImagUrl = headImagUrl;
	}
}

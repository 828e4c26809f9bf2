/*
 * Links an app user id to a chat id, nickname and avatar.
 */
package com.ixvano.popteacher.entity;

/**
 * POP 用户与环信用户的对应关系
 */
public class EMUser {
	public String userId;
	public String chatId;
	public String nick;
	public String headImg;
}

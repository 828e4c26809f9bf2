/*
 * A student's parent: name, role, phone and chat id.
 */
package com.ixvano.popteacher.entity;

/**
 * 学生的家长
 */
public class Parents {
	public String parentName;
	public String parentRole;
	public String phone;
	public String chatId;
}

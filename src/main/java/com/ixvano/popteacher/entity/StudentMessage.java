/*
 * One student's name, avatar and read flag for a message.
 */
package com.ixvano.popteacher.entity;

import java.io.Serializable;

/**
 * 一条消息对应的一个学生及其阅读状态
 */
public class StudentMessage implements Serializable {
	public String sname;
	public String sheadpic;
	public String isRead;
}

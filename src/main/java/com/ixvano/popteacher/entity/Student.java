/*
 * Holds a student's code, card, names, head image, check flag and chat ID as strings.
 */
package com.ixvano.popteacher.entity;

public class Student {
	public String sStuCode;
	public String scard;
	public String sName;
	public String sEnName;
	public String sHeadImg;
	public String isCheck;
	public String chatId;
}

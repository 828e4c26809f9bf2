/*
 * Holds one target class's code and name behind getters and setters.
 */
package com.ixvano.popteacher.entity;

import java.io.Serializable;

/**
 * Serializable so that ClassInfoBean, which keeps a list of these, can be serialized as a whole.
 */
public class SendInClazz implements Serializable{
	private String sendInClassCode;
	private String sendInClassName;
	public String getSendInClassCode() {
		return sendInClassCode;
	}
	public void setSendInClassCode(String sendInClassCode) {
		this.sendInClassCode = sendInClassCode;
	}
	public String getSendInClassName() {
		return sendInClassName;
	}
	public void setSendInClassName(String sendInClassName) {
		this.sendInClassName = sendInClassName;
	}

	

}

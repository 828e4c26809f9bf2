/*
 * Carries one class's details as strings (dates, address, code, lesson, name, price, school ID)
 * plus the list of SendInClazz entries tied to it. Each field is public and also has a getter and
 * setter, so both routes read and write the same value.
 */
package com.ixvano.popteacher.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Java serialization of the whole bean works because ArrayList and SendInClazz are both
 * Serializable; no serialVersionUID is declared, so the runtime computes one from the class shape.
 */
public class ClassInfoBean implements Serializable {

	public String beginDate;			//开课时间
	public String classAddress;
	public String classCode;           //班级编号
	public String classLesson;
	public String className;
	public String classPrice ;
	public String endDate;
	public String schooId;			    //学校ID
	/**
	 * Stored and returned by reference, and null until a list is set.
	 */
	public ArrayList<SendInClazz> sendInClazz;
	public String getBeginDate() {
		return beginDate;
	}
	public void setBeginDate(String beginDate) {
		this.beginDate = beginDate;
	}
	public String getClassAddress() {
		return classAddress;
	}
	public void setClassAddress(String classAddress) {
		this.classAddress = classAddress;
	}
	public String getClassCode() {
		return classCode;
	}
	public void setClassCode(String classCode) {
		this.classCode = classCode;
	}
	public String getClassLesson() {
		return classLesson;
	}
	public void setClassLesson(String classLesson) {
		this.classLesson = classLesson;
	}
	public String getClassName() {
		return className;
	}
	public void setClassName(String className) {
		this.className = className;
	}
	public String getClassPrice() {
		return classPrice;
	}
	public void setClassPrice(String classPrice) {
		this.classPrice = classPrice;
	}
	public String getEndDate() {
		return endDate;
	}
	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}
	public String getSchooId() {
		return schooId;
	}
	public void setSchooId(String schooId) {
		this.schooId = schooId;
	}
	public ArrayList<SendInClazz> getSendInClazz() {
		return sendInClazz;
	}
	public void setSendInClazz(ArrayList<SendInClazz> sendInClazz) {
		this.sendInClazz = sendInClazz;
	}
	
	

	
}

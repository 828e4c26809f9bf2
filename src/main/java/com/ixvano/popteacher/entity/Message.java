/*
 * Holds a message text, the StudentMessage list it reached and two counts, read and total
 * students, all private behind getters and setters.
 */
package com.ixvano.popteacher.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Serializing an instance also needs the stored list and its StudentMessage elements to be
 * serializable.
 */
public class Message implements Serializable{
	
	private String message;
	private List<StudentMessage> students;
	/**
	 * Both counts start at 0; the setters accept any value and nothing ties them to the list size.
	 */
	private int readstudents;
	private int totalstudents;
	public String getMessage() {
		return message;
	}
	public void setMessage(String message) {
		this.message = message;
	}
	public List<StudentMessage> getStudents() {
		return students;
	}
	public void setStudents(List<StudentMessage> students) {
		this.students = students;
	}
	public int getReadstudents() {
		return readstudents;
	}
	public void setReadstudents(int readstudents) {
		this.readstudents = readstudents;
	}
	public int getTotalstudents() {
		return totalstudents;
	}
	public void setTotalstudents(int totalstudents) {
		this.totalstudents = totalstudents;
	}
	@Override
	public String toString() {
		return "Message [message=" + message + ", students=" + students
				+ ", readstudents=" + readstudents + ", totalstudents="
				+ totalstudents + "]";
	}

}

/*
 * Wraps a single course name behind a getter and setter.
 */
package com.ixvano.popteacher.entity;

/**
 * 老师课程实体类
 */
public class Course {
	private String Course; //课程名称
	
	public String getCourse() {
		return Course;
	}

	public void setCourse(String course) {
		Course = course;
	}

}

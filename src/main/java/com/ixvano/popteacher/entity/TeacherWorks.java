/*
 * One homework the teacher set: id, name, creation date and time, and the isRed flag, all strings,
 * with read-only getters beside the public fields.
 */
package com.ixvano.popteacher.entity;

/**
 * 教师布置的一次作业
 */
public class TeacherWorks {
	public String homeworkId;
	public String homeworkName;
	public String createDate;
	public String createTime;
	public String isRed;

	public String getHomeworkId() {
		return homeworkId;
	}

	public String getHomeworkName() {
		return homeworkName;
	}

	public String getCreateDate() {
		return createDate;
	}

	public String getCreateTime() {
		return createTime;
	}

	public String getIsRed() {
		return isRed;
	}
}

/*
 * Describes one published homework: its name, content, class, deadline, audio, pictures and count
 * of missing submissions.
 */
package com.ixvano.popteacher.entity;

public class HomeDetails {
	public String audio;
	public String uncommitedCount;
	public String classCode;
	public String audioLen;
	public String className;
	public String commiteEndTime;
	public String homeworkContent;
	public String homeworkName;
	public String pulishTime;
	public String[] attachPics; 
	public String[] thumbImg;
}

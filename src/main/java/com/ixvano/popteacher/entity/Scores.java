/*
 * Holds one student's score with student code, name, English name and head image.
 */
package com.ixvano.popteacher.entity;

public class Scores {
	public String score;
	public String sStuCode;
	public String sname;
	public String senname;
	public String headimg;

}

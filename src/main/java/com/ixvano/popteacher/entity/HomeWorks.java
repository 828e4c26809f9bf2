/*
 * Records one homework submission with name, state, date, time, stars, comment and content.
 */
package com.ixvano.popteacher.entity;

public class HomeWorks {
	public String hwName; //作业名
	public String commitedState;//作业完成情况
	public String commitDate;//提交日期
	public String commitTime;//提交时间
	public String rewards;//星
	public String comment;//评语 
	public String commitedContext;
	/**
	 * The text leaves out commitedContext and labels itself Homework, not HomeWorks.
	 */
	@Override
	public String toString() {
		return "Homework [hwName=" + hwName + ", commitedState="
				+ commitedState + ", commitDate=" + commitDate
				+ ", commitTime=" + commitTime + ", rewards=" + rewards
				+ ", comment=" + comment + "]";
	}
	
	
}

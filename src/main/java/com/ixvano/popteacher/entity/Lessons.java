/*
 * Groups the lessons of one day: a day string plus a list of DayLessons, each with a lesson's ID,
 * school, number, place, name, section bounds and time.
 */
package com.ixvano.popteacher.entity;

import java.util.ArrayList;

public class Lessons {
	public String day;
	public ArrayList<DayLessons> dayLessons;

	@Override
	public String toString() {
		return "Lessons [day=" + day + ", dayLessons=" + dayLessons + "]";
	}

	/**
	 * Non-static inner class, so each DayLessons needs an enclosing Lessons instance, e.g.
	 * lessons.new DayLessons().
	 */
	public class DayLessons {
		public String lessonId;
		public String schoolId;
		public String nLesssonNo;
		public String lessonAddr;
		public String lessonName;
		public String sectBegin;
		public String sectEnd;
		public String lessonTime;

		@Override
		public String toString() {
			return "DayLessons [lessonId=" + lessonId + ", schoolId="
					+ schoolId + ", nLesssonNo=" + nLesssonNo + ", lessonAddr="
					+ lessonAddr + ", lessonName=" + lessonName + ", sectBegin="
					+ sectBegin + ", sectEnd=" + sectEnd + ", lessonTime="
					+ lessonTime + "]";
		}

	}

}

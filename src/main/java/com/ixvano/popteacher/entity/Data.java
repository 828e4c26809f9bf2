/*
 * Gathers public fields for many kinds of record at once (user profile, lessons, classes,
 * messages, exams and scores, contacts, files, web office links and app version) so one type can
 * stand for any of them. Fields a record does not set stay null, 0 or false. Lists of Student,
 * Comments, Scores, Parents and nested Data let one instance carry child records.
 */
package com.ixvano.popteacher.entity;

import java.util.List;

public class Data {
	public String path;
	public String userid;
	public String name;
	public String phone;
	public String profileimg;
	public String firstEnter;
	public String lessonId;
	public String lessonTime;
	public String classId;
	public String className;
	public String classCode;
	public String messageId;
	public String messageType;
	public String teacherId;
	public String proFileImg;
	public String messageTitle;
	public String messageDesc;
	public List<String> attachImg;
	public String audio;
	public String midTime;
	/**
	 * sCard and scard are separate fields, as are profileimg and proFileImg; each must be set
	 * under its exact name.
	 */
	public String sCard;
	public String examId;
	public String publishTime;
	public String commCount;
	public String stuCurNum;
	public String stuMaxNum;
	public String beginTime;
	public String endTime;

	public String lessonTimeDesc;
	public String classAddress;
	public String classDesc;
	public String lessonCount;

	public List<Student> students;
	public List<Comments> comments;

	public String headPic;
	public String timelong;
	public String examName;
	public String examTime;
	public String examClassCode;
	public String examSumScore;
	public Exam exam;
	public List<Scores> scores;
	public String key;
	public String scard;
	public String sName;
	public String sEnName;
	public String sHeadImg;
	public String groupId;
	/**
	 * Nested Data records; toString prints them through the list, so each element's own toString
	 * runs in turn.
	 */
	public List<Data> data;
	public List<Parents> parents;
	public String chatId;
	public String time;
	public String address;
	public String desc;
	public List<String> thumbImg;

	public String isRed;
	public String classLogo;
	public String description;
	public String logo;
	public String commendNum;
	/**
	 * Primitive boolean, so it reads false until set.
	 */
	public boolean isAgree;
	public String lesssonNo;
	public String lessonAddr;
	public String lessonTotal;
	public String schoolId;
	public String peopleNum;
	public String readCounts;

	public String fileLogo;
	public String fileId;
	public String fileName;
	public String fileType;
	public String createTime;
	public String filePath;
	public String classTime;

	/**
	 * Plain int, so an unset value reads 0 rather than null.
	 */
	public int forceUpdate;
	public String version;

	public String id;

	public String webOffice;
	public String webOfficeQrCode;
	public String pushClassCode;
	public String pushClassName;

	/**
	 * Explicit false matches the Java default, so every new instance starts unchecked.
	 */
	public boolean FilecheckBox = false;
	
	public String sendInClassCode;

	/**
	 * Prints version and forceUpdate first, then most fields in declaration order; the file fields
	 * (fileLogo, fileId, fileName, fileType, filePath), webOffice, webOfficeQrCode and
	 * FilecheckBox are left out, and createTime is printed after classTime.
	 */
	@Override
	public String toString() {
		return "Data [version=" + version + ", forceUpdate=" + forceUpdate
				+ ", path=" + path + ", userid=" + userid + ", name=" + name
				+ ", phone=" + phone + ", profileimg=" + profileimg
				+ ", firstEnter=" + firstEnter + ", lessonId=" + lessonId
				+ ", lessonTime=" + lessonTime + ", classId=" + classId
				+ ", className=" + className + ", classCode=" + classCode
				+ ", messageId=" + messageId + ", messageType=" + messageType
				+ ", teacherId=" + teacherId + ", proFileImg=" + proFileImg
				+ ", messageTitle=" + messageTitle + ", messageDesc="
				+ messageDesc + ", attachImg=" + attachImg + ", audio="
				+ audio + ", midTime=" + midTime + ", sCard=" + sCard
				+ ", examId=" + examId + ", publishTime=" + publishTime
				+ ", commCount=" + commCount + ", stuCurNum=" + stuCurNum
				+ ", stuMaxNum=" + stuMaxNum + ", beginTime=" + beginTime
				+ ", endTime=" + endTime + ", lessonTimeDesc=" + lessonTimeDesc
				+ ", classAddress=" + classAddress + ", classDesc="
				+ classDesc + ", lessonCount=" + lessonCount + ", students="
				+ students + ", comments=" + comments + ", headPic=" + headPic
				+ ", timelong=" + timelong + ", examName=" + examName
				+ ", examTime=" + examTime + ", examClassCode=" + examClassCode
				+ ", examSumScore=" + examSumScore + ", exam=" + exam
				+ ", scores=" + scores + ", key=" + key + ", scard=" + scard
				+ ", sName=" + sName + ", sEnName=" + sEnName + ", sHeadImg="
				+ sHeadImg + ", groupId=" + groupId + ", data=" + data
				+ ", parents=" + parents + ", chatId=" + chatId + ", time="
				+ time + ", address=" + address + ", desc=" + desc
				+ ", thumbImg=" + thumbImg + ", isRed=" + isRed
				+ ", classLogo=" + classLogo + ", description=" + description
				+ ", logo=" + logo + ", commendNum=" + commendNum
				+ ", isAgree=" + isAgree + ", lesssonNo=" + lesssonNo
				+ ", lessonAddr=" + lessonAddr + ", lessonTotal=" + lessonTotal
				+ ", schoolId=" + schoolId + ", peopleNum=" + peopleNum
				+ ", readCounts=" + readCounts + ", classTime=" + classTime
				+ ", createTime=" + createTime + ", id=" + id
				+ ", pushClassCode=" + pushClassCode + ", pushClassName="
				+ pushClassName + ", sendInClassCode=" + sendInClassCode + "]";
	}

}

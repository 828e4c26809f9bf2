/*
 * Describes one student's submitted homework answer: who sent it and when, its text, picture URLs
 * and thumbnails, audio, and the grading state with score and comment. All values are public
 * strings or string arrays, reachable both directly and through getters and setters.
 */
package com.ixvano.popteacher.entity;

public class CommitHomeworkList {
	public String answerId;
	public String headPic;
	public String studentName;
	public String commiteTime;
	public String messageDesc;
	/**
	 * The setters store the given array itself and the getters return it, so a caller that edits
	 * the array changes this object too.
	 */
	public String[] attachPics;
	public String[] thumbImg;
	public String isCorrected;    //是否已批改
	public String scores;
	public String comment;
	/**
	 * messageId and parentId are plain strings; nothing here ties one to the other.
	 */
	public String messageId;
	public String parentId;
	/**
	 * Audio length is kept as text; nothing here parses or checks it.
	 */
	public String audioLen;
	public String audio;

	public String getAnswerId() {
		return answerId;
	}

	public void setAnswerId(String answerId) {
		this.answerId = answerId;
	}

	public String getHeadPic() {
		return headPic;
	}

	public void setHeadPic(String headPic) {
		this.headPic = headPic;
	}

	public String getStudentName() {
		return studentName;
	}

	public void setStudentName(String studentName) {
		this.studentName = studentName;
	}

	public String getCommiteTime() {
		return commiteTime;
	}

	public void setCommiteTime(String commiteTime) {
		this.commiteTime = commiteTime;
	}

	public String getMessageDesc() {
		return messageDesc;
	}

	public void setMessageDesc(String messageDesc) {
		this.messageDesc = messageDesc;
	}

	public String[] getAttachPics() {
		return attachPics;
	}

	public void setAttachPics(String[] attachPics) {
		this.attachPics = attachPics;
	}

	public String getIsCorrected() {
		return isCorrected;
	}

	public void setIsCorrected(String isCorrected) {
		this.isCorrected = isCorrected;
	}

	public String getScores() {
		return scores;
	}

	public void setScores(String scores) {
		this.scores = scores;
	}

	public String getComment() {
		return comment;
	}

	/**
	 * Writes the same comment field as setComment, so the two setters are interchangeable and
	 * getComment returns whichever ran last.
	 */
	public void setComment_content(String comment_content) {
		this.comment = comment_content;
	}

	public String getMessageId() {
		return messageId;
	}

	public void setMessageId(String messageId) {
		this.messageId = messageId;
	}

	public String getParentId() {
		return parentId;
	}

	public void setParentId(String parentId) {
		this.parentId = parentId;
	}

	public String getAudioLen() {
		return audioLen;
	}

	public void setAudioLen(String audioLen) {
		this.audioLen = audioLen;
	}

	public String[] getThumbImg() {
		return thumbImg;
	}

	public void setThumbImg(String[] thumbImg) {
		this.thumbImg = thumbImg;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public String getAudio() {
		return audio;
	}

	public void setAudio(String audio) {
		this.audio = audio;
	}
}

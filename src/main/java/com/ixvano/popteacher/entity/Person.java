/*
 * Describes one student contact: card, name, English name, head image, group, pinyin name, parents
 * and a Bitmap, all private behind getters and setters.
 */
package com.ixvano.popteacher.entity;

import android.graphics.Bitmap;

import java.util.List;

/**
 * Not Serializable, and its Bitmap field is not Serializable either, so Java serialization of a
 * Person fails.
 */
public class Person {
	private String scard;
	private String sName;
	private String sEnName;
	private String sHeadImg;
	private String groupId;
	/**
	 * Stored as given; nothing here derives it from sName.
	 */
	private String  pinYinName;
	private List<Parents> parents;
	private Bitmap bitmap;

	public Bitmap getBitmap() {
		return bitmap;
	}

	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	public String getScard() {
		return scard;
	}

	public void setScard(String scard) {
		this.scard = scard;
	}

	public String getsName() {
		return sName;
	}

	public void setsName(String sName) {
		this.sName = sName;
	}

	public String getsEnName() {
		return sEnName;
	}

	public void setsEnName(String sEnName) {
		this.sEnName = sEnName;
	}

	public String getsHeadImg() {
		return sHeadImg;
	}

	public void setsHeadImg(String sHeadImg) {
		this.sHeadImg = sHeadImg;
	}

	public String getGroupId() {
		return groupId;
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

	public String getPinYinName() {
		return pinYinName;
	}

	public void setPinYinName(String pinYinName) {
		this.pinYinName = pinYinName;
	}

	public List<Parents> getParents() {
		return parents;
	}

	public void setParents(List<Parents> parents) {
		this.parents = parents;
	}

	/**
	 * The text leaves out bitmap; parents print through the list's own toString.
	 */
	@Override
	public String toString() {
		return "Person [scard=" + scard + ", sName=" + sName + ", sEnName="
				+ sEnName + ", sHeadImg=" + sHeadImg + ", groupId=" + groupId
				+ ", pinYinName=" + pinYinName + ", parents=" + parents + "]";
	}

}

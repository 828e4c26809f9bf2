/*
 * A single process-wide holder for the picture chooser's selected paths and a count, created by
 * the first getImgBean call.
 */
package com.ixvano.popteacher.selpic.checkimage;

import java.util.ArrayList;
import java.util.List;

/**
 * 选图界面已选图片的路径和数量，全局唯一
 */
public class CheckImgBean {

	private static CheckImgBean imgBean;
	private List<String> listImg = new ArrayList<String>();
	public int mCount;

	private CheckImgBean() {
	}

	public static synchronized CheckImgBean getImgBean() {
		if (imgBean == null) {
			imgBean = new CheckImgBean();
		}
		return imgBean;
	}

	/**
	 * Hands out the live list, so a change made by any caller is seen by all; mCount is kept
	 * separately and is not tied to the list's size.
	 */
	public List<String> getListImg() {
		return listImg;
	}
}

/*
 * Pairs a month string with its list of day strings.
 */
package com.ixvano.popteacher.entity;

import java.util.List;

public class Datas {
	public String mouth;
	public List<String> day;

	@Override
	public String toString() {
		return "Datas [mouth=" + mouth + ", day=" + day + "]";
	}

}

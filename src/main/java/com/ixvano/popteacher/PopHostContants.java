/*
 * Groups host-level constants; holds one public static string key.
 */
package com.ixvano.popteacher;

public class PopHostContants {
	// 激活APP的APPKEY
	public static final String APPKEY = "YOUR_APP_KEY";
	
}

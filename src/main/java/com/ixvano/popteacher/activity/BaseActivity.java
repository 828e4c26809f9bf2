/*
 * Base class for the app's activities. It supplies refused, which server callbacks call first to
 * decide whether to stop.
 */
package com.ixvano.popteacher.activity;

import android.app.Activity;

import com.ixvano.popteacher.utils.CommonMethod;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 应用各页面的基类
 */
public class BaseActivity extends Activity {

	/**
	 * 服务器没有回应，或回了 {"error":"..."} 时提示出来并返回 true
	 */
	protected boolean refused(Exception e, String result) {
		if (e != null || result == null) {
			CommonMethod.StartTosoat(this, "网络连接失败");
			return true;
		}
		try {
			// optString yields an empty string when "error" is absent, so {"data":[]} returns
			// false, while {"error":"x"} shows x and returns true.
			String error = new JSONObject(result).optString("error");
			if (error.length() > 0) {
				CommonMethod.StartTosoat(this, error);
				return true;
			}
			return false;
		} catch (JSONException je) {
			CommonMethod.StartTosoat(this, "服务器返回错误");
			return true;
		}
	}
}

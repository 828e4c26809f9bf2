package com.ixvano.popteacher;

import android.os.Bundle;

import com.ixvano.popteacher.activity.BaseActivity;

/**
 * 主页面
 */
public class MainActivity extends BaseActivity {
	private static MainActivity instence;

	public static MainActivity getInstence() {
		return instence;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instence = this;
	}

	/**
	 * 退出登录
	 */
	public void exitFromServer(int type) {
		Popteacher.getInstance().logout();
		Popteacher.isLogin = false;
		finish();
	}
}

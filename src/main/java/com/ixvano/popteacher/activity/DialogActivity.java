/*
 * Confirms a forced logout. The button sets the auto-login flag to 0, blanks the saved phone and
 * password, and asks the live MainActivity, if there is one, to log out.
 */
package com.ixvano.popteacher.activity;

import android.os.Bundle;
import android.view.View;

import com.ixvano.library.PreferencesUtil;
import com.ixvano.popteacher.MainActivity;
import com.ixvano.popteacher.R;

/**
 * 账号在别处登录（"conflict"）时的提示
 */
public class DialogActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dialog);
		findViewById(R.id.btn_dialog_makesure).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				PreferencesUtil.put("index_activity_logn", 0);
				// Empty credentials fail the login page's length checks, so the app does not sign
				// in again by itself.
				getSharedPreferences("userinfo", MODE_PRIVATE).edit()
						.putString("userName", "").putString("userPwd", "").commit();
				if (MainActivity.getInstence() != null) {
					MainActivity.getInstence().exitFromServer(0);
				}
				finish();
			}
		});
	}
}

/*
 * Lets the teacher change the password. The submit button checks both fields, then posts the user
 * id, old password and new password. On success it stores the new password in the app object and
 * in the "userinfo" preferences, then closes.
 */
package com.ixvano.popteacher.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.ixvano.popteacher.Popteacher;
import com.ixvano.popteacher.R;
import com.ixvano.popteacher.utils.CommonMethod;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;

/**
 * 修改密码
 */
public class ChangePasswordActivity extends BaseActivity implements View.OnClickListener {
	private EditText et_changepassword_old, et_changepassword_new;
	private String userId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_changepassword);
		// The user id comes from the launching intent's "userid" extra and is sent unchanged with
		// the request.
		userId = getIntent().getStringExtra("userid");
		et_changepassword_old = (EditText) findViewById(R.id.et_changepassword_old);
		et_changepassword_new = (EditText) findViewById(R.id.et_changepassword_new);
		findViewById(R.id.btn_changepassword_submit).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		String oldPwd = et_changepassword_old.getText().toString().trim();
		final String newPwd = et_changepassword_new.getText().toString().trim();
		// Both values are trimmed first, so fields holding only spaces count as empty and no
		// request is sent.
		if (oldPwd.length() == 0 || newPwd.length() == 0) {
			CommonMethod.StartTosoat(this, "原密码和新密码不能为空");
			return;
		}
		Ion.with(this).load(Popteacher.SERVER_URL + "pop?action=changePassword")
				.setBodyParameter("userId", userId)
				.setBodyParameter("oldPwd", oldPwd)
				.setBodyParameter("newPwd", newPwd)
				.asString().setCallback(new FutureCallback<String>() {
					@Override
					public void onCompleted(Exception e, String result) {
						if (refused(e, result)) return;
						Popteacher.getInstance().setPassword(newPwd);
						// Saving userPwd here keeps the stored credentials in step, since the
						// login page reuses them for automatic login.
						getSharedPreferences("userinfo", MODE_PRIVATE).edit()
								.putString("userPwd", newPwd).commit();
						CommonMethod.StartTosoat(ChangePasswordActivity.this, "密码修改成功");
						finish();
					}
				});
	}
}

/*
 * Changes the teacher's phone number. The current number comes from the "phone" extra, and the new
 * one is posted together with the user id. The number returned by the server is then written into
 * the in-memory Data, the app's user fields and the "userinfo" preferences.
 */
package com.ixvano.popteacher.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ixvano.popteacher.Popteacher;
import com.ixvano.popteacher.R;
import com.ixvano.popteacher.entity.Data;
import com.ixvano.popteacher.utils.CommonMethod;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;

/**
 * 修改手机号
 */
public class ChangePhoneNumber extends BaseActivity implements View.OnClickListener {
	private EditText et_changephonenumber_phone;
	private String userId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_changephonenumber);
		userId = getIntent().getStringExtra("userid");
		TextView tv_changephonenumber_phone = (TextView) findViewById(R.id.tv_changephonenumber_phone);
		tv_changephonenumber_phone.setText("当前手机号：" + getIntent().getStringExtra("phone"));
		et_changephonenumber_phone = (EditText) findViewById(R.id.et_changephonenumber_phone);
		findViewById(R.id.btn_changephonenumber_submit).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		String phone = et_changephonenumber_phone.getText().toString().trim();
		if (phone.length() == 0) {
			CommonMethod.StartTosoat(this, "请输入新手机号");
			return;
		}
		Ion.with(this).load(Popteacher.SERVER_URL + "pop?action=changePhone")
				.setBodyParameter("userId", userId)
				.setBodyParameter("phone", phone)
				.asString().setCallback(new FutureCallback<String>() {
					@Override
					public void onCompleted(Exception e, String result) {
						if (refused(e, result)) return;
						// The stored number is read from the server's reply, not from the input
						// field.
						String newPhone = new Gson().fromJson(result, Data.class).phone;
						// The nickname defaults to "popNick" from the "popUsers" preferences and
						// is replaced by the loaded Data's name when Data exists, so SetData gets
						// a nick if either source has one.
						String nick = getSharedPreferences("popUsers", MODE_PRIVATE).getString("popNick", null);
						Data data = Popteacher.getInstance().getData();
						if (data != null) {
							data.phone = newPhone;
							nick = data.name;
						}
						Popteacher.getInstance().SetData(userId, nick, newPhone);
						getSharedPreferences("userinfo", MODE_PRIVATE).edit()
								.putString("userName", newPhone).commit();
						CommonMethod.StartTosoat(ChangePhoneNumber.this, "手机号修改成功");
						finish();
					}
				});
	}
}

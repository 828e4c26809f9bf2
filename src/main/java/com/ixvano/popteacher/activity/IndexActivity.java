/*
 * Signs the teacher in. The button sends the trimmed phone and password, and onCreate does the
 * same with saved credentials when the auto-login flag is 1. A successful reply is parsed into
 * Data, copied into the app object and static fields, saved for the next start and passed to
 * ContactManager. MainActivity then replaces this page.
 */
package com.ixvano.popteacher.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.google.gson.Gson;
import com.ixvano.library.PreferencesUtil;
import com.ixvano.popteacher.MainActivity;
import com.ixvano.popteacher.Popteacher;
import com.ixvano.popteacher.R;
import com.ixvano.popteacher.entity.Data;
import com.ixvano.popteacher.manager.ContactManager;
import com.ixvano.popteacher.utils.CommonMethod;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录页面
 */
public class IndexActivity extends BaseActivity implements View.OnClickListener {
	private EditText et_phone, et_password;
	private Button btn_login;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		et_phone = (EditText) findViewById(R.id.username);
		et_password = (EditText) findViewById(R.id.et_password);
		btn_login = (Button) findViewById(R.id.btn_login);
		btn_login.setOnClickListener(this);
		// 上次登录过且没有退出时，用保存的账号自动登录
		SharedPreferences sp = getSharedPreferences("userinfo", Context.MODE_PRIVATE);
		String phone = sp.getString("userName", "");
		String pwd = sp.getString("userPwd", "");
		// All three conditions are needed: the flag set to 1 by keepTeacher, plus a non-empty
		// saved phone and password. A forced logout blanks the credentials, so if any one is
		// missing the form stays on screen.
		if (PreferencesUtil.get(Popteacher.INDEX_ACTIVITY_LOGN, 0) == 1
				&& phone.length() > 0 && pwd.length() > 0) {
			login(phone, pwd);
		}
	}

	@Override
	public void onClick(View v) {
		String phone = et_phone.getText().toString().trim();
		String pwd = et_password.getText().toString().trim();
		if (phone.length() == 0 || pwd.length() == 0) {
			CommonMethod.StartTosoat(this, "请输入手机号和密码");
			return;
		}
		login(phone, pwd);
	}

	private void login(final String phone, final String pwd) {
		Ion.with(this).load(Popteacher.SERVER_URL + "pop?action=login")
				.setBodyParameter("phone", phone)
				.setBodyParameter("pwd", pwd)
				.asString().setCallback(new FutureCallback<String>() {
					@Override
					public void onCompleted(Exception e, String result) {
						if (refused(e, result)) {
							return;
						}
						Data data = new Gson().fromJson(result, Data.class);
						// keepTeacher runs before the contact step, so app state and saved
						// credentials are set even if the JSON handling below fails.
						keepTeacher(data, phone, pwd);
						try {
							JSONObject json = new JSONObject(result);
							ContactManager contactManager = new ContactManager();
							contactManager.save(getApplicationContext(), json);
							contactManager.addGroup(json, data.chatId);
						} catch (JSONException je) {
							// A JSON failure in the contact step is only logged, and login still
							// goes on to MainActivity.
							je.printStackTrace();
						}
						startActivity(new Intent(IndexActivity.this, MainActivity.class));
						// Finishing removes the login page from the back stack.
						finish();
					}
				});
	}

	private void keepTeacher(Data data, String phone, String pwd) {
		Popteacher app = Popteacher.getInstance();
		app.setData(data);
		app.SetData(data.userid, data.name, data.phone);
		// setUserName is given the chat id, not the phone number.
		app.setUserName(data.chatId);
		app.setPassword(pwd);
		Popteacher.userId = data.userid;
		Popteacher.chatId = data.chatId;
		Popteacher.currentUserNick = data.name;
		Popteacher.currentImageUrl = data.profileimg;
		Popteacher.isLogin = true;
		// Setting the flag to 1 and saving the phone and password here is what lets onCreate log
		// in automatically next time.
		PreferencesUtil.put(Popteacher.INDEX_ACTIVITY_LOGN, 1);
		PreferencesUtil.put(Popteacher.MY_FRAGMENT_IMAGE_URL, true);
		SharedPreferences.Editor ed = getSharedPreferences("userinfo", Context.MODE_PRIVATE).edit();
		ed.putString("userName", phone);
		ed.putString("userPwd", pwd);
		ed.commit();
	}
}

/*
 * Hosts the three-tab home screen: a class list, a message list and a profile fragment, shown one
 * at a time by the tab buttons. onCreate reads the logged-in teacher's Data once, to fill the
 * class adapter and the fragment arguments. A static reference to the live instance lets other
 * screens call exitFromServer, which logs out and restarts at the login page.
 */
package com.ixvano.popteacher;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.ixvano.popteacher.activity.BaseActivity;
import com.ixvano.popteacher.activity.IndexActivity;
import com.ixvano.popteacher.adapter.Adapter_Class_Fragment;
import com.ixvano.popteacher.adapter.Adapter_Message_Fragment;
import com.ixvano.popteacher.entity.Data;
import com.ixvano.popteacher.fragment.MyFragment;

/**
 * 主页面：班级、消息、我的三个标签
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Set in onCreate and cleared in onDestroy only while it still points at this activity, so an
	 * older instance's teardown cannot clear a newer one.
	 */
	private static MainActivity instence;
	private View lv_main_classes, lv_main_messages, fl_main_mine;

	public static MainActivity getInstence() {
		return instence;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instence = this;
		setContentView(R.layout.activity_main);
		DisplayMetrics metric = getResources().getDisplayMetrics();
		Data data = Popteacher.getInstance().getData();

		ListView classes = (ListView) findViewById(R.id.lv_main_classes);
		final Adapter_Class_Fragment classAdapter = new Adapter_Class_Fragment(this,
				metric.widthPixels, metric.heightPixels);
		classes.setAdapter(classAdapter);
		// Data or its class list may be null, and the class list then starts empty.
		if (data != null && data.data != null) {
			classAdapter.addrest(data.data);
		}
		classes.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				classAdapter.DialogShow1();
			}
		});
		ListView messages = (ListView) findViewById(R.id.lv_main_messages);
		messages.setAdapter(new Adapter_Message_Fragment(this));

		// Screen width and height in pixels go to the fragment as arguments. Profile fields are
		// added only when Data is loaded.
		Bundle bundle = new Bundle();
		bundle.putInt("width", metric.widthPixels);
		bundle.putInt("height", metric.heightPixels);
		if (data != null) {
			bundle.putString(MyFragment.CLASS_USERID, data.userid);
			bundle.putString(MyFragment.RESULT_NICK, data.name);
			bundle.putString(MyFragment.RESULT_PHONE, data.phone);
			bundle.putString(MyFragment.RESULT_HEAD_URL, data.profileimg);
		}
		MyFragment myFragment = new MyFragment();
		myFragment.setArguments(bundle);
		getFragmentManager().beginTransaction().add(R.id.fl_main_mine, myFragment).commit();

		lv_main_classes = classes;
		lv_main_messages = messages;
		fl_main_mine = findViewById(R.id.fl_main_mine);
		findViewById(R.id.tv_main_tab_classes).setOnClickListener(this);
		findViewById(R.id.tv_main_tab_messages).setOnClickListener(this);
		findViewById(R.id.tv_main_tab_mine).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Each panel is visible only when the clicked tab is its own, so one click shows one panel
		// and hides the other two.
		lv_main_classes.setVisibility(v.getId() == R.id.tv_main_tab_classes ? View.VISIBLE : View.GONE);
		lv_main_messages.setVisibility(v.getId() == R.id.tv_main_tab_messages ? View.VISIBLE : View.GONE);
		fl_main_mine.setVisibility(v.getId() == R.id.tv_main_tab_mine ? View.VISIBLE : View.GONE);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (instence == this) {
			instence = null;
		}
	}

	/**
	 * 退出登录，回到登录页面
	 */
	public void exitFromServer(int type) {
		Popteacher.getInstance().logout();
		Popteacher.isLogin = false;
		Intent intent = new Intent(this, IndexActivity.class);
		// NEW_TASK together with CLEAR_TASK drops every activity in the task, so pressing back on
		// the login page cannot return to a logged-in screen.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		startActivity(intent);
		finish();
	}
}

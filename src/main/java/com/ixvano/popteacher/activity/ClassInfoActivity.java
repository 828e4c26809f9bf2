/*
 * Lists the courses the teacher has pushed. onCreate posts the user id, parses the reply's "data"
 * array into ClassInfoBean rows and refreshes the adapter. Tapping a row opens a dialog that lists
 * the classes that course was sent to.
 */
package com.ixvano.popteacher.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.ixvano.popteacher.Popteacher;
import com.ixvano.popteacher.R;
import com.ixvano.popteacher.adapter.Adapter_ClassInfoDetails;
import com.ixvano.popteacher.adapter.ClassInfoAdapter;
import com.ixvano.popteacher.entity.ClassInfoBean;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;

import java.util.ArrayList;
import java.util.List;

/**
 * 已推送的课程，点一行列出推送到的班级
 */
public class ClassInfoActivity extends BaseActivity {
	/**
	 * The adapter is built over this same list object, so the list must be changed in place rather
	 * than replaced.
	 */
	public ArrayList<ClassInfoBean> classInfoBeans = new ArrayList<ClassInfoBean>();
	private ClassInfoAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_class_info);
		ListView lv_class_info = (ListView) findViewById(R.id.lv_class_info);
		adapter = new ClassInfoAdapter(classInfoBeans, this, getIntent().getStringExtra("type"), this);
		lv_class_info.setAdapter(adapter);
		lv_class_info.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				showDetails(classInfoBeans.get(position));
			}
		});
		// getData must be non-null here, which holds only after login has stored the teacher's
		// Data.
		Ion.with(this).load(Popteacher.getTeacherPushedClass)
				.setBodyParameter("userId", Popteacher.getInstance().getData().userid)
				.asString().setCallback(new FutureCallback<String>() {

					@Override
					public void onCompleted(Exception e, String result) {
						if (refused(e, result)) {
							return;
						}
						List<ClassInfoBean> rows = new Gson().fromJson(
								new JsonParser().parse(result).getAsJsonObject().get("data"),
								new TypeToken<ArrayList<ClassInfoBean>>() {
								}.getType());
						// Clearing before adding means a later reply replaces the rows instead of
						// appending to them.
						classInfoBeans.clear();
						classInfoBeans.addAll(rows);
						onRefresh();
					}
				});
	}

	/**
	 * Redraws the list from classInfoBeans; call it after any change to that list.
	 */
	public void onRefresh() {
		adapter.notifyDataSetChanged();
	}

	/**
	 * 列出该课程推送到的班级
	 */
	private void showDetails(ClassInfoBean bean) {
		Dialog dialog = new Dialog(this, R.style.MyDialog);
		dialog.setCanceledOnTouchOutside(true);
		dialog.setContentView(R.layout.activity_class_info_details);
		ListView lv_class_info_details = (ListView) dialog.findViewById(R.id.lv_class_info_details);
		// Each dialog gets a fresh adapter over the tapped bean's sendInClazz list.
		lv_class_info_details.setAdapter(new Adapter_ClassInfoDetails(this, bean.sendInClazz));
		dialog.show();
	}
}

/*
 * Shows recommended courses for one class in two steps. A dialog first lists the teacher's own
 * classes from the stored Data. Choosing one posts the user id and that class's code, and the
 * courses in the reply fill the page list.
 */
package com.ixvano.popteacher.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.ixvano.popteacher.Popteacher;
import com.ixvano.popteacher.R;
import com.ixvano.popteacher.adapter.Adapter_GoodClass_Dialog;
import com.ixvano.popteacher.adapter.Good_Class_Adapter;
import com.ixvano.popteacher.entity.Data;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;

/**
 * 牛掰课推荐：先选自己的班级，再列出向该班推荐的课程
 */
public class GoodClassesActivity extends BaseActivity {
	private ListView lv_good_classes_detail;
	private Dialog dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.good_classes_detail);
		lv_good_classes_detail = (ListView) findViewById(R.id.lv_good_classes_detail);
		// Data and its class list must already be loaded, because both the dialog adapter and the
		// click handler read data.data.
		final Data data = Popteacher.getInstance().getData();
		DisplayMetrics dm = getResources().getDisplayMetrics();
		Adapter_GoodClass_Dialog adapter = new Adapter_GoodClass_Dialog(this, dm.widthPixels, dm.heightPixels);
		adapter.addrest(data.data);
		dialog = new Dialog(this, R.style.MyDialog);
		dialog.setContentView(R.layout.dialog_goodclass);
		ListView lv_dialog_goodclass = (ListView) dialog.findViewById(R.id.lv_dialog_goodclass);
		lv_dialog_goodclass.setAdapter(adapter);
		lv_dialog_goodclass.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				dialog.dismiss();
				// The row position indexes data.data directly, since the dialog adapter was filled
				// from that list.
				queryPushClass(data.userid, data.data.get(position).classCode);
			}
		});
		dialog.show();
	}

	/**
	 * 查询向该班推荐的课程
	 */
	private void queryPushClass(final String userId, final String classCode) {
		Ion.with(this).load(Popteacher.teacherQueryPushClass_URL)
				.setBodyParameter("userId", userId)
				.setBodyParameter("classCode", classCode)
				.asString().setCallback(new FutureCallback<String>() {

					@Override
					public void onCompleted(Exception e, String result) {
						if (refused(e, result)) {
							return;
						}
						Data data = new Gson().fromJson(result, Data.class);
						Good_Class_Adapter adapter = new Good_Class_Adapter("0",
								GoodClassesActivity.this, GoodClassesActivity.this, classCode, userId);
						// A fresh adapter is built for each chosen class, carrying the class code
						// and user id, and it receives the reply's data rows and id. Its first
						// argument is the fixed string "0".
						adapter.addrest(data.data, data.id);
						lv_good_classes_detail.setAdapter(adapter);
					}
				});
	}
}

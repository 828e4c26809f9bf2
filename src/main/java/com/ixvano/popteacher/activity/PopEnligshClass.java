/*
 * Lists the teacher's homework. onCreate posts the user id, parses the reply's "data" array into
 * TeacherWorks and shows it. Tapping an item opens WorksCheckListActivity with that item's
 * homework id.
 */
package com.ixvano.popteacher.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.ixvano.popteacher.Popteacher;
import com.ixvano.popteacher.R;
import com.ixvano.popteacher.adapter.Adapter_Works_ListView;
import com.ixvano.popteacher.entity.TeacherWorks;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;

import java.util.List;

/**
 * 教师布置的作业（时间线），点一条进入它的批改列表
 */
public class PopEnligshClass extends BaseActivity {
	private ListView work_istView;
	/**
	 * Filled only in the reply callback. Rows exist only after the adapter is set there, so a
	 * click always finds this list loaded.
	 */
	private List<TeacherWorks> works;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_popenligshclass);
		work_istView = (ListView) findViewById(R.id.work_istView);
		work_istView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(PopEnligshClass.this, WorksCheckListActivity.class);
				// The position indexes works directly, since the adapter was built from that same
				// list.
				intent.putExtra("homeworkId", works.get(position).getHomeworkId());
				startActivity(intent);
			}
		});
		// The teacher's Data must be loaded, because the user id is read from it.
		Ion.with(this).load(Popteacher.SERVER_URL + "pop?action=teacherWorks")
				.setBodyParameter("userId", Popteacher.getInstance().getData().userid)
				.asString().setCallback(new FutureCallback<String>() {
					@Override
					public void onCompleted(Exception e, String result) {
						if (refused(e, result)) {
							return;
						}
						works = new Gson().fromJson(new JsonParser().parse(result).getAsJsonObject().get("data"),
								new TypeToken<List<TeacherWorks>>() {
								}.getType());
						work_istView.setAdapter(new Adapter_Works_ListView(PopEnligshClass.this, works));
					}
				});
	}
}

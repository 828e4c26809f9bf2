/*
 * Shows the teacher's exam list. An empty adapter is attached to the list first, and a POST to the
 * examList action, sent with the logged-in user's id, fills it when the reply arrives. The adapter
 * also gets the screen size and the title text read from the layout.
 */
package com.ixvano.popteacher.activity;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ixvano.popteacher.Popteacher;
import com.ixvano.popteacher.R;
import com.ixvano.popteacher.adapter.Adapter_estPerformanceDetele;
import com.ixvano.popteacher.entity.Data;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;

/**
 * 测试成绩：教师的考试列表
 */
public class TestPerformanceActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_testperformance);
		DisplayMetrics dm = getResources().getDisplayMetrics();
		String title = ((TextView) findViewById(R.id.tv_testperformance_title)).getText().toString();
		final Adapter_estPerformanceDetele adapter = new Adapter_estPerformanceDetele(this, dm.widthPixels,
				dm.heightPixels, title);
		((ListView) findViewById(R.id.lv_testperformance)).setAdapter(adapter);
		Ion.with(this).load(Popteacher.SERVER_URL + "pop?action=examList")
				.setBodyParameter("userId", Popteacher.getInstance().getData().userid)
				.asString().setCallback(new FutureCallback<String>() {
					@Override
					public void onCompleted(Exception e, String result) {
						if (refused(e, result)) {
							return;
						}
						// The reply's data member replaces the adapter's rows, so the list stays
						// empty until this callback succeeds.
						adapter.addrest(new Gson().fromJson(result, Data.class).data);
					}
				});
	}
}

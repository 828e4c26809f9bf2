/*
 * Lists a user's files. The title and user id come from the "select_doc_title" and
 * "select_doc_useid" extras. The id is posted to the file-list address, and the reply's data rows
 * are handed to the adapter.
 */
package com.ixvano.popteacher.activity;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ixvano.popteacher.Popteacher;
import com.ixvano.popteacher.R;
import com.ixvano.popteacher.adapter.Adapter_SelectDoc;
import com.ixvano.popteacher.entity.Data;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;

/**
 * 我的资料库：老师的文件列表
 */
public class MyDocsActivity extends BaseActivity {
	private Adapter_SelectDoc adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_doc);
		((TextView) findViewById(R.id.txt_title)).setText(getIntent().getStringExtra("select_doc_title"));
		adapter = new Adapter_SelectDoc(this);
		((ListView) findViewById(R.id.lv_select_doc)).setAdapter(adapter);
		Ion.with(this).load(Popteacher.getTeacherGetFileList)
				.setBodyParameter("userId", getIntent().getStringExtra("select_doc_useid"))
				.asString().setCallback(new FutureCallback<String>() {
					@Override
					public void onCompleted(Exception e, String result) {
						if (refused(e, result)) return;
						// The adapter is set before the request, so the list stays empty until
						// rows arrive, and a refused reply leaves it empty.
						adapter.addrest(new Gson().fromJson(result, Data.class).data);
					}
				});
	}
}

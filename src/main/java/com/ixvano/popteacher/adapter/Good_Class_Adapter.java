/*
 * Lists class entries (Data) by name, and each addrest call replaces the contents. Tapping a name
 * starts Notice_deteail_Activity and passes the entry's class name, time, address and description.
 * It also passes the user id, class id and push class id held by this adapter, then finishes the
 * host activity. When type parses to 1, the name view is hidden.
 */
package com.ixvano.popteacher.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixvano.popteacher.R;
import com.ixvano.popteacher.activity.Notice_deteail_Activity;
import com.ixvano.popteacher.entity.Data;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Good_Class_Adapter extends BaseAdapter {
	private String type;
	private Context context;
	private List<Data> listdata = new ArrayList<Data>();
	private Activity activity;
	private String userId;
	private String classId;
	private String pushClassId;
	private List<Map<String, Object>> listData;

	public Good_Class_Adapter(String type, Context context, Activity activity,
			String classId, String userId) {
		this.type = type;
		this.context = context;
		this.activity = activity;
		this.classId = classId;
		this.userId = userId;
	}

	/**
	 * Clears before adding, so the list holds only the latest batch; pushClassId is also replaced
	 * and applies to every row.
	 */
	public void addrest(List<Data> datas, String pushClassId) {

		listdata.clear();// 清空数据源的List，每次listdata存的都是最新的
		listdata.addAll(datas);
		this.pushClassId = pushClassId;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {

		return listdata.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position boxed as an Integer, not the Data entry.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHodler holderHodler;
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.good_class_listitem,
					null);
			holderHodler = new ViewHodler();
			holderHodler.tv_goodclass_listitem_detele_title = (TextView) convertView
					.findViewById(R.id.tv_goodclass_listitem_detele_title);

			convertView.setTag(holderHodler);

		} else {
			holderHodler = (ViewHodler) convertView.getTag();
		}

		final Data data = listdata.get(position);
		// type is parsed on every bind, and a null or non-numeric value throws
		// NumberFormatException. type is fixed for the adapter's lifetime, so every row is either
		// hidden or shown alike.
		if (Integer.valueOf(type) == 1) {
			holderHodler.tv_goodclass_listitem_detele_title
					.setVisibility(View.GONE);
		}
		holderHodler.tv_goodclass_listitem_detele_title
				.setText(data.className);
		holderHodler.tv_goodclass_listitem_detele_title
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						Intent intent = new Intent(context,
								Notice_deteail_Activity.class);
						// The receiving activity must read these exact extra keys.
						intent.putExtra("notice_detaail_classname", data.className );
						intent.putExtra("notice_detaail_time",data. time);
						intent.putExtra("notice_detaail_address", data.address);
						intent.putExtra("notice_detaail_desc", data.desc);
						intent.putExtra("notice_detaail_useid", userId);
						intent.putExtra("notice_detaail_classcode", classId);
						intent.putExtra("notice_detaail_pushclassid",
								pushClassId);
						context.startActivity(intent);
						// The current activity is finished right after the new one starts, so Back
						// does not return to this list.
						activity.finish();
					}
				});
		System.out.println("data==="+data.className);
		return convertView;
	}

	class ViewHodler {

		TextView tv_goodclass_listitem_detele_title;
	}
}

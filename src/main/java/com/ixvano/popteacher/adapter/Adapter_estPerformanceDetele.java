/*
 * Lists exam entries (Data items) in a ListView, with new batches appended through addrest, which
 * also triggers a redraw. Each row shows the exam name and the date part of the exam time. It also
 * shows a line made of the title given at construction followed by that date part. The time and
 * name views are sized to one twelfth of the height passed to the constructor, and this sizing is
 * applied again on every bind.
 */
package com.ixvano.popteacher.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvano.popteacher.R;
import com.ixvano.popteacher.entity.Data;

import java.util.ArrayList;
import java.util.List;

public class Adapter_estPerformanceDetele extends BaseAdapter {
	private Context context;
	/**
	 * Basis for row sizing: each bind sets the time and name views to height / 12, so a height of
	 * 1200 gives views 100 px tall.
	 */
	private int height;
	private int width;
	private List<Data> data = new ArrayList<Data>();
	private String title ;

	public Adapter_estPerformanceDetele(Context context, int width, int height,String title) {
		super();
		this.context = context;
		this.width = width;
		this.height = height;
		this.title=title;
	}
	/**
	 * Appends rather than replaces, so each call adds to the entries already shown;
	 * notifyDataSetChanged makes the list rebind its rows.
	 */
	public void addrest(List<Data> datas) {
		data.addAll(datas);
		notifyDataSetChanged();
	}
	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int arg0) {
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	@Override
	public View getView(int pos, View convirtView, ViewGroup group) {
		ViewHolder viewholder = null;
		if (convirtView == null) {
			convirtView = LayoutInflater.from(context).inflate(
					R.layout.adater_estperformancedetele, null);
			viewholder = new ViewHolder();
			viewholder.tv_adapter_estperformancedetele_time = (TextView) convirtView
					.findViewById(R.id.tv_adapter_estperformancedetele_time);

			viewholder.tv_adapter_estperformancedetele_title = (TextView) convirtView
					.findViewById(R.id.tv_adapter_estperformancedetele_title);
			viewholder.tv_adapter_estperformancedetele_className = (TextView) convirtView
					.findViewById(R.id.tv_adapter_estperformancedetele_className);
			convirtView.setTag(viewholder);

		} else {
			viewholder = (ViewHolder) convirtView.getTag();
		}
		// The cast requires these two views to sit directly inside a LinearLayout in the row
		// layout; any other parent type throws ClassCastException.
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) viewholder.tv_adapter_estperformancedetele_time
				.getLayoutParams();
		params.height = height / 12;
		viewholder.tv_adapter_estperformancedetele_time
				.setLayoutParams(params);
		LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) viewholder.tv_adapter_estperformancedetele_title
				.getLayoutParams();
		params1.height = height / 12;
		viewholder.tv_adapter_estperformancedetele_title
				.setLayoutParams(params1);
		viewholder.tv_adapter_estperformancedetele_title
				.setText(data.get(pos).examName);

		// Splits on a single space and keeps the part before the first one, so "day clock" gives
		// "day"; a value without a space is kept whole.
		String[] time = data.get(pos).examTime.split(" ");
		viewholder.tv_adapter_estperformancedetele_time.setText(time[0]);
		// Shows the constructor title, then three spaces, then the date part.
		viewholder.tv_adapter_estperformancedetele_className.setText(title+"   "+time[0]);

		return convirtView;
	}

	private class ViewHolder {
		TextView tv_adapter_estperformancedetele_time;
		TextView tv_adapter_estperformancedetele_title;
		TextView tv_adapter_estperformancedetele_className;
	}
}

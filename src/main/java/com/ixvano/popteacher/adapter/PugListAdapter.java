/*
 * Feeds the thumbnail grid of one submission's pictures on the homework check screen. Each cell is
 * recycled through a holder in its tag and loads its URL with Ion. A null URL list counts as
 * empty, so no cell is ever asked for.
 */
package com.ixvano.popteacher.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.ixvano.popteacher.R;
import com.ixvano.popteacher.activity.WorksCheckListActivity;
import com.koushikdutta.ion.Ion;

import java.util.ArrayList;

/**
 * 作业批改列表中学生提交图片的缩略图格子；列表为 null 时没有格子
 */
public class PugListAdapter extends BaseAdapter {

	private WorksCheckListActivity act;
	private ArrayList<String> thumbUrls;

	public PugListAdapter(WorksCheckListActivity act, ArrayList<String> thumbUrls) {
		this.act = act;
		this.thumbUrls = thumbUrls;
	}

	@Override
	public int getCount() {
		// With a null list the count is 0, so getItem and getView are never reached.
		return thumbUrls == null ? 0 : thumbUrls.size();
	}

	@Override
	public Object getItem(int position) {
		return thumbUrls.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			// Inflated with no parent; the holder goes into the tag for reuse.
			convertView = LayoutInflater.from(act).inflate(
					R.layout.griditem_addpic, null);
			viewHolder = new ViewHolder();
			viewHolder.iv_griditem_addpic = (ImageView) convertView
					.findViewById(R.id.iv_griditem_addpic);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Each bind starts a new load for the cell; default_image shows while loading and stays if
		// the load fails.
		Ion.with(act).load(thumbUrls.get(position)).withBitmap()
				.placeholder(R.drawable.default_image)
				.error(R.drawable.default_image)
				.intoImageView(viewHolder.iv_griditem_addpic);
		return convertView;
	}

	private class ViewHolder {
		ImageView iv_griditem_addpic;
	}
}

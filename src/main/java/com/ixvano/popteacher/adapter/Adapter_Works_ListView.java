/*
 * Feeds a ListView with TeacherWorks entries drawn as a timeline, where each row shows the
 * creation date, the time and the homework name. Each row also has a marker image, whose
 * background is lit only for the first row, and a red indicator that shows when the entry's red
 * flag is "1". Rows are recycled through a ViewHolder kept in the view tag. A recycled row first
 * has its marker set back to gray and its text fields cleared, and only then is the entry at its
 * new position bound.
 */
package com.ixvano.popteacher.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvano.popteacher.R;
import com.ixvano.popteacher.entity.TeacherWorks;

import java.util.List;

public class Adapter_Works_ListView extends BaseAdapter {

	/**
	 * May be null, in which case getCount reports 0 and getItem returns null.
	 */
	private List<TeacherWorks> list;
	private Context context;

	public Adapter_Works_ListView(Context _context, List<TeacherWorks> _list) {
		context = _context;
		list = _list;
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list == null ? null : list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		// A new row is inflated with no parent, and its child views are looked up once and cached
		// in the holder.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_work_list, null);
			viewHolder = new ViewHolder();
			viewHolder.iv_isGray = (ImageView) convertView
					.findViewById(R.id.is_gray);
			viewHolder.iv_isRed = (ImageView) convertView
					.findViewById(R.id.is_red);
			viewHolder.txt_Date = (TextView) convertView
					.findViewById(R.id.txt_date);
			viewHolder.txt_Time = (TextView) convertView
					.findViewById(R.id.txt_time);
			viewHolder.txt_homeWorkName = (TextView) convertView
					.findViewById(R.id.txt_homeWorkName);
			viewHolder.txt_state = (TextView) convertView
					.findViewById(R.id.txt_state);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
			// A recycled row may have shown position 0, so its marker goes back to gray here; the
			// light drawable is applied again below only when position is 0.
			viewHolder.iv_isGray.setBackgroundResource(R.drawable.time_gray);// 将时间线全部设置为灰色，第一条除外
			resetViewHolder(viewHolder);// 把涉及更新的控件清空
		}
		// If the entry is null, the row stays as it was just inflated or reset.
		TeacherWorks workInfoBean = list.get(position);
		if (workInfoBean != null) {
			if (position == 0) {
				viewHolder.iv_isGray.setBackgroundResource(R.drawable.time_light);
			}
			viewHolder.txt_Date
					.setText(workInfoBean.getCreateDate());
			viewHolder.txt_Time
					.setText(workInfoBean.getCreateTime());
			viewHolder.txt_homeWorkName
					.setText(workInfoBean.getHomeworkName());
			// Any value other than "1" hides the indicator with GONE, so it takes no space in the
			// row.
			if(workInfoBean.getIsRed().equals("1")){
				viewHolder.iv_isRed.setVisibility(View.VISIBLE);
			}else{
				viewHolder.iv_isRed.setVisibility(View.GONE);
			}
			
		}
		return convertView;
	}

	/**
	 * Keeps a row's child views so that rebinding skips repeated findViewById lookups.
	 */
	public static class ViewHolder { // 优化ListView用到的缓存
		RelativeLayout title;
		View h_line;
		ImageView iv_isGray;
		ImageView iv_isRed;
		TextView txt_state;
		TextView txt_Date;
		TextView txt_Time;
		TextView txt_homeWorkName;
	}

	/**
	 * Runs only for recycled rows, before binding, so that text from the previous position cannot
	 * remain.
	 */
	protected void resetViewHolder(ViewHolder viewHolder) {
		viewHolder.txt_homeWorkName.setText(null);
		viewHolder.txt_state.setText(null);
		viewHolder.iv_isRed.setImageDrawable(null);
		viewHolder.iv_isGray.setImageDrawable(null);
		viewHolder.txt_Date.setText(null);
	}
}

/*
 * Lists class names from Data entries. Each row's text view is forced to one twelfth of the height
 * given at construction. addrest replaces the content and redraws. getItem and getItemId carry no
 * data, so callers can only work from positions.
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

public class Adapter_GoodClass_Dialog extends BaseAdapter{
	private Context context;
	private List<Data> listdata = new ArrayList<Data>();
	private int width;
	private int height;
/**
 * Clears and then copies, so the adapter never holds the caller's list. An empty list leaves zero
 * rows.
 */
public void addrest(List<Data> data){
	this.listdata.clear();
	this.listdata.addAll(data);
	this.notifyDataSetChanged();
	}
	public Adapter_GoodClass_Dialog(Context context, int width, int height) {
		this.context = context;
		this.width = width;
		this.height = height;
	}

	@Override
	public int getCount() {
		return listdata.size();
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
	public View getView(int pos, View convertview, ViewGroup arg2) {
		ViewHolder viewholder = null;
		if (convertview == null) {
			convertview = LayoutInflater.from(context).inflate(
					R.layout.adapter_goodclass_dialog, null);
			viewholder = new ViewHolder();
			viewholder.tv_adapter_dialog_goodclass_chinese_name = (TextView) convertview
					.findViewById(R.id.tv_adapter_dialog_goodclass_chinese_name);
			convertview.setTag(viewholder);
		} else {
			viewholder = (ViewHolder) convertview.getTag();
		}
		// The cast requires the text view's parent in the row layout to be a LinearLayout;
		// otherwise it throws ClassCastException. The height is reapplied on every bind, so
		// recycled rows keep it.
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) viewholder.tv_adapter_dialog_goodclass_chinese_name.getLayoutParams();
		// Integer division: a height of 960 gives 80-pixel rows, and any height under 12 gives 0.
		params.height = height/12;
		viewholder.tv_adapter_dialog_goodclass_chinese_name.setLayoutParams(params);
		viewholder.tv_adapter_dialog_goodclass_chinese_name.setText(listdata.get(pos).className);
		
		
		return convertview;
	}

	public class ViewHolder {
		TextView tv_adapter_dialog_goodclass_chinese_name;
	}
}

/*
 * Shows a list of SendInClazz entries, one row per entry with the class name and a labelled class
 * code. The adapter keeps the caller's list reference instead of copying it, and recycles rows
 * through a ViewHolder stored in each row's tag.
 */
package com.ixvano.popteacher.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixvano.popteacher.R;
import com.ixvano.popteacher.entity.SendInClazz;

import java.util.ArrayList;

public class Adapter_ClassInfoDetails extends BaseAdapter {

	public ArrayList<SendInClazz> data = new ArrayList<SendInClazz>();
	private Context context;

	public Adapter_ClassInfoDetails(Context context,
			ArrayList<SendInClazz> data) {
		this.context = context;
		// The field's initial empty list is dropped here. A null argument makes getCount throw.
		this.data = data;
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
	public View getView(int pos, View convirtView, ViewGroup arg2) {
		ViewHolder viewholder = null;
		// With no recycled row, the layout is inflated and both text views are looked up once and
		// cached in the tag. Later reuse only reads the tag.
		if (convirtView == null) {
			convirtView = LayoutInflater.from(context).inflate(
					R.layout.adater_class_info_details_list, null);
			viewholder = new ViewHolder();
			viewholder.tv_adapter_class_info_details_list_code = (TextView) convirtView
					.findViewById(R.id.tv_adapter_class_info_details_list_code);
			viewholder.tv_adapter_class_info_details_list_title = (TextView) convirtView
					.findViewById(R.id.tv_adapter_class_info_details_list_title);
			convirtView.setTag(viewholder);
		} else {
			viewholder = (ViewHolder) convirtView.getTag();
		}
		viewholder.tv_adapter_class_info_details_list_title.setText(data.get(pos).getSendInClassName());
		// For a code such as A01, the text is the label, two full-width spaces, then A01.
		viewholder.tv_adapter_class_info_details_list_code.setText("班号"+"　　"+data.get(pos).getSendInClassCode());
		return convirtView;
	}

	private class ViewHolder {
		TextView tv_adapter_class_info_details_list_code,
				tv_adapter_class_info_details_list_title;
	}
}

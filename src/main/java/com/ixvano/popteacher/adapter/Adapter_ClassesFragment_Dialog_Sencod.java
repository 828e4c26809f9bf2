/*
 * Feeds the secondary list in Adapter_Class_Fragment's DialogShow with six rows of one layout.
 * getView only inflates or recycles the row and caches its title view. It never sets any text, so
 * every row shows what the layout itself contains.
 */
package com.ixvano.popteacher.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixvano.popteacher.R;

public class Adapter_ClassesFragment_Dialog_Sencod extends BaseAdapter {

	private Context context;

	public Adapter_ClassesFragment_Dialog_Sencod(Context context) {
		this.context = context;
	}

	@Override
	public int getCount() {
		// A constant that does not depend on any data, so the list always has six rows.
		return 6;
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
					R.layout.adapter_classesfragment_dialog_sencod, null);
			viewholder = new ViewHolder();
			viewholder.tv_adapterr_classes_fragment_dialog_sencod_title = (TextView) convertview
					.findViewById(R.id.tv_adapterr_classes_fragment_dialog_sencod_title);
			convertview.setTag(viewholder);
		} else {
			viewholder = (ViewHolder) convertview.getTag();
		}
		return convertview;
	}

	private class ViewHolder {
		TextView tv_adapterr_classes_fragment_dialog_sencod_title;
	}
}

/*
 * Backs a list of library files, one row per item showing its file name and creation time. Rows
 * come only from addrest, which replaces the whole contents. getView reuses recycled rows through
 * a holder kept in each row's tag.
 */
package com.ixvano.popteacher.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixvano.popteacher.R;
import com.ixvano.popteacher.entity.Data;

import java.util.ArrayList;
import java.util.List;

/**
 * 资料库的文件：一行一个文件（文件名、创建时间）
 */
public class Adapter_SelectDoc extends BaseAdapter {
	private Context context;
	/**
	 * The adapter's own list; addrest copies into it, so later changes to the caller's list are
	 * not seen here.
	 */
	private List<Data> listdata = new ArrayList<Data>();

	public Adapter_SelectDoc(Context context) {
		this.context = context;
	}

	/**
	 * Replaces rather than appends. A null argument throws, and an empty list clears the view.
	 */
	public void addrest(List<Data> data) {
		this.listdata.clear();
		this.listdata.addAll(data);
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return listdata.size();
	}

	@Override
	public Object getItem(int pos) {
		return listdata.get(pos);
	}

	@Override
	public long getItemId(int pos) {
		return pos;
	}

	@Override
	public View getView(int pos, View convertview, ViewGroup parent) {
		ViewHolder viewholder;
		if (convertview == null) {
			// Inflated with a null parent, so the layout parameters of the row's XML root are not
			// applied.
			convertview = LayoutInflater.from(context).inflate(R.layout.adater_selectdoc, null);
			viewholder = new ViewHolder();
			viewholder.txtName = (TextView) convertview.findViewById(R.id.txtName);
			viewholder.txt_time = (TextView) convertview.findViewById(R.id.txt_time);
			convertview.setTag(viewholder);
		} else {
			// A recycled row already carries its holder in the tag, so the view lookups are
			// skipped.
			viewholder = (ViewHolder) convertview.getTag();
		}
		viewholder.txtName.setText(listdata.get(pos).fileName);
		viewholder.txt_time.setText(listdata.get(pos).createTime);
		return convertview;
	}

	public class ViewHolder {
		TextView txtName;
		TextView txt_time;
	}
}

/*
 * Shows one row of the notice detail layout per Data entry. Each row's image is loaded through Ion
 * from a parallel list of strings. The row's add-photo text view asks the owning
 * Notice_deteail_Activity to show its dialog. addrest replaces both lists together and redraws.
 * The string list may be shorter than the data list, and rows past its end get no image load.
 */
package com.ixvano.popteacher.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.koushikdutta.ion.Ion;
import com.ixvano.popteacher.R;
import com.ixvano.popteacher.activity.Notice_deteail_Activity;
import com.ixvano.popteacher.entity.Data;

import java.util.ArrayList;
import java.util.List;

public class Adapter_Notice_deteail extends BaseAdapter{
	private static final int RESULT_CAPTURE_IMAGE = 1;
	private static final int RESULT_PHOTO_IMAGE = 2;
	private List<Data> listdata = new ArrayList<Data>();
	private List<String> list = new ArrayList<String>();
	Context context;
	Notice_deteail_Activity activity;

	public Adapter_Notice_deteail(Context context,Notice_deteail_Activity activity) {
		this.context = context;	
		this.activity=activity;
	}
	/**
	 * Both lists are cleared and refilled in one call. Positions in the two lists line up only as
	 * the caller passed them.
	 */
	public void addrest(List<Data> data,List<String> list){
		this.listdata.clear();
		this.listdata.addAll(data);
		this.list.clear();
		this.list.addAll(list);
		this.notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		// The row count follows the data list alone. The string list only decides which rows get
		// an image.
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
	public View getView(int pos, View convertView, ViewGroup arg2) {
		ViewHodler viewholder = null;
		if (convertView == null) {

			convertView = LayoutInflater.from(context).inflate(
					R.layout.activity_notice_deteail, null);
			viewholder = new ViewHodler();
			viewholder.img_head = (ImageView) convertView.findViewById(R.id.img_head);
			viewholder.tv_good_class_listitem_img_logn_add_photo = (TextView) convertView.findViewById(R.id.tv_good_class_listitem_img_logn_add_photo);
			convertView.setTag(viewholder);
		} else {
			viewholder = (ViewHodler) convertView.getTag();
		}
		// Guards list.get(pos) against positions past the string list. For example, with 3 data
		// entries and 2 strings, the third row skips the load.
		if (list.size()>pos) {
			// Ion shows iv_push_tile while the image loads, and again if the load fails.
			Ion.with(context).load(list.get(pos)).withBitmap()
			.placeholder(R.drawable.iv_push_tile).error(R.drawable.iv_push_tile)
			.intoImageView(viewholder.img_head);
		}
		// A new listener is set on every bind, replacing the previous one on a recycled row. Every
		// one behaves the same.
		viewholder.tv_good_class_listitem_img_logn_add_photo.setOnClickListener(new viewholderlister()); 
		
	
		return convertView;

	}

	class ViewHodler {
		ImageView img_head,iv_good_class_listitem_delete;
		TextView tv_good_class_listitem_img_logn_add_photo,tv_name,tv_address;
		TextView tv_time,tv_introduce;
	}


	class viewholderlister implements  View.OnClickListener {

		@Override
		public void onClick(View v) {
			// Only the add-photo text view gets this listener. Its id calls the activity's
			// DialogShow, and any other id does nothing.
			switch (v.getId()) {
			case R.id.tv_good_class_listitem_img_logn_add_photo:
				activity. DialogShow();
				break;
			default:
				break;
			}
			
		}
		
	}
}

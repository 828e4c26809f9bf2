/*
 * Shows ClassInfoBean entries as rows with the class name, the price prefixed by the yuan sign,
 * the class code, the end date, the address and the lesson info. When type is "1", each row also
 * shows an image. Tapping that image opens a two-button confirm dialog built by UIHelper.
 * Confirming removes the entry at that row's position from the host ClassInfoActivity's
 * classInfoBeans list and then calls the activity's onRefresh. The constructor casts the activity
 * it receives, so that activity must be a ClassInfoActivity.
 */
package com.ixvano.popteacher.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvano.popteacher.R;
import com.ixvano.popteacher.activity.ClassInfoActivity;
import com.ixvano.popteacher.entity.ClassInfoBean;
import com.ixvano.popteacher.utils.UIHelper;
import com.ixvano.popteacher.view.MyCornerView;

import java.util.ArrayList;

public class ClassInfoAdapter extends BaseAdapter {

	private Context context;
	/**
	 * The constructor replaces this with the caller's list reference, so getCount and getView read
	 * the caller's list as it currently stands.
	 */
	private ArrayList<ClassInfoBean> list = new ArrayList<ClassInfoBean>();
	/**
	 * Only the exact value "1" shows the per-row image; null or any other value hides it.
	 */
	private String type = "";
	private Activity activity;
	/**
	 * Holds the dialog most recently built by dialogAlert so that its button listeners can dismiss
	 * it; each image tap builds a new one.
	 */
	private Dialog dialogAlert;
	private ClassInfoActivity classInfoActivity ;

	public ClassInfoAdapter(ArrayList<ClassInfoBean> arrayList,
			Context context, String type, Activity activity) {
		super();
		this.list = arrayList;
		this.context = context;
		this.type = type;
		this.activity = activity;
		// Throws ClassCastException if the activity passed in is of another type.
		classInfoActivity = (ClassInfoActivity) this.activity;
	}

	@Override
	public int getCount() {
		return list.size();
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
	public View getView(final int position, View convertView, ViewGroup arg2) {
		ViewHolder vh;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_list_class_info, null);
			vh = new ViewHolder();
			vh.tv_class_details_lesson_name = (MyCornerView) convertView
					.findViewById(R.id.tv_class_details_lesson_name);
			vh.tv_class_infos_lesson_classPrice = (TextView) convertView
					.findViewById(R.id.tv_class_infos_lesson_classPrice);
			vh.tv_class_infos_lesson_student = (TextView) convertView
					.findViewById(R.id.tv_class_infos_lesson_student);
			vh.tv_class_infos_lesson_no = (TextView) convertView
					.findViewById(R.id.tv_class_infos_lesson_no);
			vh.tv_class_infos_lesson_time = (TextView) convertView
					.findViewById(R.id.tv_class_infos_lesson_time);
			vh.tv_class_infos_lesson_place = (TextView) convertView
					.findViewById(R.id.tv_class_infos_lesson_place);
			vh.tv_class_infos_lesson_me = (TextView) convertView
					.findViewById(R.id.tv_class_infos_lesson_me);
			vh.img_class_infos_lesson_classPrice = (ImageView) convertView
					.findViewById(R.id.img_class_infos_lesson_classPrice);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		// If the entry is null, every view in the row keeps its previous content.
		ClassInfoBean classInfoBean = list.get(position);

		if (classInfoBean != null) {
			vh.tv_class_details_lesson_name.setText(classInfoBean
					.getClassName());
			vh.tv_class_infos_lesson_classPrice.setText("¥"+ classInfoBean
					.getClassPrice());
			vh.tv_class_infos_lesson_student.setText(classInfoBean
					.getClassName());
			vh.tv_class_infos_lesson_no.setText(classInfoBean.getClassCode());
			vh.tv_class_infos_lesson_time.setText(classInfoBean.getEndDate());
			vh.tv_class_infos_lesson_place.setText(classInfoBean
					.getClassAddress());
			vh.tv_class_infos_lesson_me
					.setText(classInfoBean.getClassLesson());
			// The null check comes first, so a null type falls through to GONE instead of
			// throwing.
			if (type != null && type.equals("1")) {
				vh.img_class_infos_lesson_classPrice.setVisibility(View.VISIBLE);
			} else {
				vh.img_class_infos_lesson_classPrice.setVisibility(View.GONE);
			}
			// Copies position into a final local for the anonymous listener. The listener is set
			// again on every bind, so a recycled row always acts on its current position.
			final int pos = position;
			vh.img_class_infos_lesson_classPrice
					.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							// The dialog title comes from a string resource. The left button reads
							// "取消" (cancel) and the right button reads "好" (OK).
							dialogAlert(context
											.getString(R.string.pop30004),
									"取消", "好", pos);
						}
					});
		}

		return convertView;
	}

	class ViewHolder {
		MyCornerView tv_class_details_lesson_name;
		TextView tv_class_infos_lesson_classPrice;
		TextView tv_class_infos_lesson_student;
		TextView tv_class_infos_lesson_no;
		TextView tv_class_infos_lesson_time;
		TextView tv_class_infos_lesson_place;
		TextView tv_class_infos_lesson_me;
		ImageView img_class_infos_lesson_classPrice;
	}


	/**
	 * Builds the dialog through UIHelper with a cancel listener that only dismisses it and a
	 * confirm listener that dismisses it and then removes the entry at pos from the activity's
	 * list.
	 */
	protected void dialogAlert(String title, String left_button,
			String right_button, final int pos) {
		dialogAlert = UIHelper.buildDialogStyle1(context, title, left_button,
				right_button, new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						dialogAlert.dismiss();
					}
				}, new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						// The dialog is dismissed first. Then the entry is removed by index from
						// the activity's classInfoBeans, and onRefresh asks the activity to
						// redisplay the data.
						dialogAlert.dismiss();
						classInfoActivity.classInfoBeans.remove(pos);
						classInfoActivity.onRefresh();
					}
				});

	}
}

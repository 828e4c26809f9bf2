/*
 * Lists classes from Data entries, showing each class name and code, plus a marker image when the
 * entry's isRed flag is 1. addrest replaces the whole list and redraws it. The adapter also builds
 * two bottom-left dialogs sized by the width and height given at construction. DialogShow1 shows a
 * panel of course actions, and ClickListener sends taps on that panel to other activities through
 * CommonMethod.ToOtherView, to DialogShow's secondary list, or to closing the panel. In
 * DialogShow's list, tapping any row opens PopEnligshClass.
 */
package com.ixvano.popteacher.adapter;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ixvano.library.RelayoutViewTool;
import com.ixvano.popteacher.Popteacher;
import com.ixvano.popteacher.R;
import com.ixvano.popteacher.activity.GoodClassesActivity;
import com.ixvano.popteacher.activity.PopEnligshClass;
import com.ixvano.popteacher.activity.TestPerformanceActivity;
import com.ixvano.popteacher.entity.Data;
import com.ixvano.popteacher.utils.CommonMethod;

import java.util.ArrayList;
import java.util.List;

// 班级列表
@SuppressLint("ValidFragment")
public class Adapter_Class_Fragment extends BaseAdapter {

	/**
	 * Owned by the adapter. addrest copies entries into it and never keeps the caller's list.
	 */
	private List<Data> data = new ArrayList<Data>();
	private Context context;
	/**
	 * Pixel size applied to both dialogs' windows and content views. The list rows themselves do
	 * not use it.
	 */
	private int width;
	private int height;
	/**
	 * Holds the latest DialogShow dialog so its close button can dismiss it. Each call replaces it
	 * with a new dialog.
	 */
	private Dialog mydialog;

	public Adapter_Class_Fragment(Context context, int width, int height) {
		this.context = context;
		this.width = width;
		this.height = height;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	/**
	 * Clearing before addAll makes this a full replacement, not an append. An empty list leaves
	 * zero rows.
	 */
	public void addrest(List<Data> data) {
		this.data.clear();
		this.data.addAll(data);
		notifyDataSetChanged();

	}

	@Override
	public Object getItem(int arg0) {
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	/**
	 * Overwritten for each row that getView binds. Only getView reads it.
	 */
	private String isRed;
	/**
	 * DialogShow1 rebinds these to freshly inflated views every time it builds the panel.
	 */
	private ImageView iv_activity_courseselete_call_names,iv_activity_courseselete_show,iv_activity_courseselete_message,iv_activity_courseselete_task,iv_activity_courseselete_test_performance,iv_activity_courseselete_Push_renewal;
	private LinearLayout iv_activity_courseselete_close_activity;
	@Override
	public View getView(int pos, View convertview, ViewGroup arg2) {
		ViewHoloder viewholoder = null;
		// With no recycled row, the layout is inflated and its views are cached in a ViewHolder
		// kept in the row's tag.
		if (convertview == null) {
			convertview = LayoutInflater.from(context).inflate(
					R.layout.adapter_class_fragment, null);
			viewholoder = new ViewHoloder();
			viewholoder.tv_adapter_class_fragment_class = (TextView) convertview
					.findViewById(R.id.tv_adapter_class_fragment_class);
			viewholoder.tv_adapter_class_fragment_title = (TextView) convertview
					.findViewById(R.id.tv_adapter_class_fragment_title);
			viewholoder.ll_adapter_fragment = (LinearLayout) convertview
					.findViewById(R.id.ll_adapter_fragment);
			viewholoder.iv_background_have_message = (ImageView) convertview
					.findViewById(R.id.iv_background_have_message);

			convertview.setTag(viewholoder);
		} else {
			viewholoder = (ViewHoloder) convertview.getTag();
		}

		// 隐藏红色背景，当有消息时为1
		isRed = data.get(pos).isRed;
		System.out.println("isRed====" + isRed);
		// Integer.valueOf throws NumberFormatException when isRed is null or not a decimal
		// integer, so every entry needs a numeric string. A value of "1" shows the marker. Any
		// other number, such as "0", hides it with GONE so it takes no space.
		if (Integer.valueOf(isRed) == 1) {
			viewholoder.iv_background_have_message.setVisibility(View.VISIBLE);
		} else {
			viewholoder.iv_background_have_message.setVisibility(View.GONE);
		}

		// The dark grey (51, 51, 51) is set on every bind, not only on inflate, so a recycled row
		// always ends up with this text color.
		viewholoder.tv_adapter_class_fragment_class.setTextColor(Color.rgb(51,
				51, 51));
		viewholoder.tv_adapter_class_fragment_class
				.setText(data.get(pos).className);
		viewholoder.tv_adapter_class_fragment_title
				.setText(data.get(pos).classCode);
		return convertview;
	}

	private class ViewHoloder {
		TextView tv_adapter_class_fragment_class,
				tv_adapter_class_fragment_title;
		LinearLayout ll_adapter_fragment;
		ImageView iv_background_have_message;
	}

	/**
	 * 点击超链接弹出第二list
	 */
	private Dialog mydialog1;
	/**
	 * Each call creates a new Dialog and a new second-level adapter. Tapping twice stacks two
	 * dialogs, while mydialog keeps only the newer one.
	 */
	public void DialogShow() {
		mydialog = new Dialog(context, R.style.MyDialog);
		mydialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		View view = LayoutInflater.from(context).inflate(
				R.layout.dialog_classesfragment_item_dialog, null);
		// Scales the inflated layout by the app's screen width scale before it is shown.
		// DialogShow1 skips this step for its panel.
		RelayoutViewTool.relayoutViewWithScale(view, Popteacher.screenWidthScale);
		ListView lv_dialog_classes_fragment_listview = (ListView) view.findViewById(R.id.lv_dialog_classes_fragment_listview);
		LinearLayout iv_dialog_classesfragment_item_dialog_close_dialog = (LinearLayout) view.findViewById(R.id.iv_dialog_classesfragment_item_dialog_close_dialog);
		Adapter_ClassesFragment_Dialog_Sencod sencodadapter = new Adapter_ClassesFragment_Dialog_Sencod(context);
		lv_dialog_classes_fragment_listview.setAdapter(sencodadapter);
		Window window = mydialog.getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		// Bottom-left gravity with x and y at 0 pins the window to that corner. lp.width and
		// lp.height then fix its size to the constructor values.
		window.setGravity(Gravity.BOTTOM | Gravity.LEFT);
		lp.x = 0;
		lp.y = 0;
		 lp.width = width;
		 lp.height = height; 
		lp.alpha = 1.0f; 
		System.out.println("width====" + width);

		// The attributes are written back before setContentView and show, so the window opens with
		// this size and position.
		window.setAttributes(lp);
		mydialog.setContentView(view, new ViewGroup.LayoutParams(
				width, height));
		mydialog.show();
		// Listeners attached after show still work, because they only respond to later taps.
		iv_dialog_classesfragment_item_dialog_close_dialog
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						mydialog.dismiss();
					}
				});
		lv_dialog_classes_fragment_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// The row position is ignored, so every row opens the same activity. The dialog
				// stays open underneath.
				CommonMethod.ToOtherView(context, PopEnligshClass.class);
				
			}
		});
		
	}

	/**
	 * 点击课程弹出框
	 */
	public void DialogShow1() {

		// Kept in a field because ClickListener's close case dismisses whichever panel was built
		// last.
		mydialog1 = new Dialog(context, R.style.MyDialog);
		mydialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);

		View view = LayoutInflater.from(context).inflate(
				R.layout.activity_courseselete, null);
		iv_activity_courseselete_call_names = (ImageView) view.findViewById(R.id.iv_activity_courseselete_call_names);
		iv_activity_courseselete_show = (ImageView) view.findViewById(R.id.iv_activity_courseselete_show);
		iv_activity_courseselete_message = (ImageView) view.findViewById(R.id.iv_activity_courseselete_message);
		iv_activity_courseselete_task = (ImageView) view.findViewById(R.id.iv_activity_courseselete_task);
		iv_activity_courseselete_test_performance = (ImageView) view.findViewById(R.id.iv_activity_courseselete_test_performance);
		iv_activity_courseselete_Push_renewal      = (ImageView) view.findViewById(R.id.iv_activity_courseselete_Push_renewal);
		iv_activity_courseselete_close_activity    = (LinearLayout) view.findViewById(R.id.iv_activity_courseselete_close_activity);
		
		// Each view gets its own ClickListener instance, but they share no state; the switch on
		// the tapped view's id picks the action.
		iv_activity_courseselete_call_names.setOnClickListener(new ClickListener());
		iv_activity_courseselete_show.setOnClickListener(new ClickListener());
		iv_activity_courseselete_message.setOnClickListener(new ClickListener());
		iv_activity_courseselete_task.setOnClickListener(new ClickListener());
		iv_activity_courseselete_test_performance.setOnClickListener(new ClickListener());;
		iv_activity_courseselete_Push_renewal.setOnClickListener(new ClickListener());
		iv_activity_courseselete_close_activity.setOnClickListener(new ClickListener());
		
		
		Window window = mydialog1.getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		window.setGravity(Gravity.BOTTOM | Gravity.LEFT);
		lp.x = 0;
		lp.y = 0;
		lp.width = width;
		lp.height = height;
		// Alpha 0.8 makes the whole panel window partly transparent, unlike the opaque DialogShow
		// window.
		lp.alpha = 0.8f;

		window.setAttributes(lp);
		mydialog1.setContentView(view, new ViewGroup.LayoutParams(
				width, height));
		mydialog1.show();
	}
	public class ClickListener implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			// Show, message and task all open the same secondary list dialog on top of this panel,
			// which stays open underneath.
			switch (v.getId()) {
			case R.id.iv_activity_courseselete_call_names:
				CommonMethod.ToOtherView(context, PopEnligshClass.class);//点名
				break;
			case R.id.iv_activity_courseselete_show:
				DialogShow();
				break;
			case R.id.iv_activity_courseselete_message:
				DialogShow();
				break;
			case R.id.iv_activity_courseselete_task:
				DialogShow();
				break;
			case R.id.iv_activity_courseselete_test_performance:
				CommonMethod.ToOtherView(context, TestPerformanceActivity.class);//测试成绩
				break;
			case R.id.iv_activity_courseselete_Push_renewal:
				CommonMethod.ToOtherView(context, GoodClassesActivity.class);//牛掰课推荐
				break;
			case R.id.iv_activity_courseselete_close_activity:
				// mydialog1 is set by DialogShow1, the same method that attaches this listener, so
				// it is non-null when this case runs.
				mydialog1.dismiss();
				break;
			default:
				break;
			}
			
		};
		
	}
}

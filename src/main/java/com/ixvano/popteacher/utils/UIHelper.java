/*
 * Builds and shows a titled dialog with two buttons, each with the text and click listener the
 * caller gives.
 */
package com.ixvano.popteacher.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.ixvano.popteacher.R;

public class UIHelper {

	/**
	 * 标题加左右两个按钮的对话框，创建后即显示
	 */
	public static Dialog buildDialogStyle1(Context context, String title,
			String left, String right, View.OnClickListener leftListener,
			View.OnClickListener rightListener) {
		Dialog dialog = new Dialog(context, R.style.MyDialog);
		// Must come before setContentView, because a window feature cannot be requested once
		// content has been added.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_style1);
		TextView txt_title = (TextView) dialog.findViewById(R.id.txt_title);
		Button btn_left = (Button) dialog
				.findViewById(R.id.btn_dialog_style1_left);
		Button btn_right = (Button) dialog
				.findViewById(R.id.btn_dialog_style1_right);
		txt_title.setText(title);
		btn_left.setText(left);
		btn_right.setText(right);
		btn_left.setOnClickListener(leftListener);
		btn_right.setOnClickListener(rightListener);
		// Returned already showing; nothing here dismisses it, so the caller's listeners or the
		// caller must close it.
		dialog.show();
		return dialog;
	}
}

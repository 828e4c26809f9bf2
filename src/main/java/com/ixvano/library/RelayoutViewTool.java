/*
 * Scales a view and, recursively, every descendant by one factor: layout sizes, margins, padding
 * and text size, each truncated to whole pixels.
 */
package com.ixvano.library;

import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * 按 720x1136 设计稿布局的界面，按给定比例缩放整棵 View 树：宽高、外边距、内边距和字号。
 */
public class RelayoutViewTool {

	public static void relayoutViewWithScale(View view, float scale) {
		// A scale of exactly 1 would change nothing, so the whole walk is skipped.
		if (view == null || scale == 1F) {
			return;
		}
		ViewGroup.LayoutParams params = view.getLayoutParams();
		if (params != null) {
			// Only positive sizes are scaled, so MATCH_PARENT (-1) and WRAP_CONTENT (-2) stay as
			// they are. With scale 1.5, a width of 201 becomes 301 after 301.5 is truncated.
			if (params.width > 0) {
				params.width = (int) (params.width * scale);
			}
			if (params.height > 0) {
				params.height = (int) (params.height * scale);
			}
			if (params instanceof ViewGroup.MarginLayoutParams) {
				ViewGroup.MarginLayoutParams mp = (ViewGroup.MarginLayoutParams) params;
				mp.leftMargin = (int) (mp.leftMargin * scale);
				mp.topMargin = (int) (mp.topMargin * scale);
				mp.rightMargin = (int) (mp.rightMargin * scale);
				mp.bottomMargin = (int) (mp.bottomMargin * scale);
			}
			view.setLayoutParams(params);
		}
		view.setPadding((int) (view.getPaddingLeft() * scale),
				(int) (view.getPaddingTop() * scale),
				(int) (view.getPaddingRight() * scale),
				(int) (view.getPaddingBottom() * scale));
		if (view instanceof TextView) {
			TextView tv = (TextView) view;
			// getTextSize returns pixels, so the new size is set in the pixel unit to avoid a
			// second density conversion.
			tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, tv.getTextSize() * scale);
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				relayoutViewWithScale(group.getChildAt(i), scale);
			}
		}
	}
}

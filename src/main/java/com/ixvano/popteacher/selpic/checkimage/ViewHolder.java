/*
 * Inflates a row layout once and stores itself in that row's tag. It also caches child views by
 * id, so repeated binds of the same row skip findViewById.
 */
package com.ixvano.popteacher.selpic.checkimage;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * CommonAdapter 使用的通用 ViewHolder，按 id 缓存查找到的控件
 */
public class ViewHolder {

	private SparseArray<View> mViews;
	private View mConvertView;

	private ViewHolder(Context context, ViewGroup parent, int layoutId) {
		mViews = new SparseArray<View>();
		mConvertView = LayoutInflater.from(context).inflate(layoutId, parent,
				false);
		// get reads this tag back when a row is recycled.
		mConvertView.setTag(this);
	}

	public static ViewHolder get(Context context, View convertView,
			ViewGroup parent, int layoutId, int position) {
		if (convertView == null) {
			return new ViewHolder(context, parent, layoutId);
		}
		// A recycled view must have been made by this class, since its tag is cast straight back
		// to ViewHolder.
		return (ViewHolder) convertView.getTag();
	}

	public View getConvertView() {
		return mConvertView;
	}

	@SuppressWarnings("unchecked")
	public <T extends View> T getView(int viewId) {
		View view = mViews.get(viewId);
		// A missing id caches null and is searched again on the next call; the cast to T is
		// unchecked, so a wrong type fails at the caller.
		if (view == null) {
			view = mConvertView.findViewById(viewId);
			mViews.put(viewId, view);
		}
		return (T) view;
	}

	public void setImageResource(int viewId, int resId) {
		ImageView view = getView(viewId);
		view.setImageResource(resId);
	}

	/**
	 * 显示本地图片，path 为文件路径
	 */
	public void setImageByUrl(int viewId, String path) {
		ImageView view = getView(viewId);
		ImageLoader.getInstance().displayImage("file://" + path, view);
	}
}

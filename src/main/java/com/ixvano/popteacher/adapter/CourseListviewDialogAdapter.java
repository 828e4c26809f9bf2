/*
 * Pages a ViewPager through image URLs inside a dialog, reusing a fixed array of page views in
 * rotation, so position p uses mview[p % mview.length]. Each page view must carry a ViewHolder
 * tag. Ion loads its image, using the same drawable as placeholder and on error, and tapping the
 * image dismisses the dialog.
 */
package com.ixvano.popteacher.adapter;

import android.app.Dialog;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.koushikdutta.ion.Ion;
import com.ixvano.popteacher.R;

import java.util.List;

public class CourseListviewDialogAdapter extends PagerAdapter {
	private Context context;
	private View[] mview ;
	private List<String> attachImg;
	private ViewPager viewpager;
	private Dialog mydialog;
	
	public CourseListviewDialogAdapter(Context context, View[] mview,
			List<String> attachImg, Dialog mydialog) {
		this.context = context;
		this.mview = mview;
		this.attachImg = attachImg;
		this.mydialog = mydialog;
	}

	public CourseListviewDialogAdapter() {
		
	}

	@Override
	public int getCount() {
		// The page count follows the URL list, not the view array, so several positions share one
		// view.
		return attachImg.size();
	}

	@Override
	public Object instantiateItem(View container, int position) {
		((ViewPager) container).removeView(mview[position % mview.length]);
		((ViewPager) container).addView(mview[position % mview.length], 0);

		View view = mview[position % mview.length];
		final ViewHolder viewholder = (ViewHolder) view.getTag();
	     Ion.with(context,attachImg.get(position))
         .withBitmap()
         .placeholder(R.drawable.btn_my_fragment_dialog_photo)
         .error(R.drawable.btn_my_fragment_dialog_photo)
         .intoImageView(viewholder.iv_notice_showdialog_imageview);

        viewholder.iv_notice_showdialog_imageview.setOnClickListener(new View.OnClickListener() {
			@Override 
			public void onClick(View v) {
				mydialog.dismiss();
			}
		});
		

		return mview[position % mview.length];
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView(mview[position % mview.length]);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the page view itself, so identity comparison is how a page is
		// matched to its key.
		return view == object;
	}

	@Override
	public int getItemPosition(Object object) {
		return super.getItemPosition(object);
	}

	public class ViewHolder {
		public ImageView iv_notice_showdialog_imageview;
	}
}

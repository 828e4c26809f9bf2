package com.ixvano.popteacher.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.koushikdutta.ion.Ion;
import com.ixvano.popteacher.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class MyViewPagerAdapter extends PagerAdapter {
	
	private String TAG = "MyViewPagerAdapter";
	private Context context;
	private View[] mview ;
	private List<String> attachImg;
	/**
	 * Shows default_image while loading, for an empty uri and on failure, and caches in memory and
	 * on disk. It honors EXIF orientation and decodes in RGB_565, which uses 2 bytes per pixel
	 * instead of 4.
	 */
	public DisplayImageOptions options = null;

	public MyViewPagerAdapter(Context context, View[] mview, List<String> attachImg) {
		this.context = context;
		this.mview = mview;
		this.attachImg = attachImg;
		
		options = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.default_image) // 加载每个uri的图片前显示占位符。这个不需要uri作为一个空字符串或空很好。
		.showImageForEmptyUri(R.drawable.default_image) // 如果uri的域是null或者空，则用这个图像
		.showImageOnFail(R.drawable.default_image) // 加载失败时的图片
		.cacheInMemory(true) // 是否加入内存缓存
		.cacheOnDisk(true) //是否加入SD卡
		.considerExifParams(true) // 是否考虑JPFG图像EXIF参数(旋转,翻转)
		.bitmapConfig(Bitmap.Config.RGB_565) // 用于解码位图的图像配置
		.build(); 
	}
	
	

	/**
	 * Sets up only the display options; context, views and paths stay unset.
	 */
	public MyViewPagerAdapter() {
		
		options = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.default_image) // 加载每个uri的图片前显示占位符。这个不需要uri作为一个空字符串或空很好。
		.showImageForEmptyUri(R.drawable.default_image) // 如果uri的域是null或者空，则用这个图像
		.showImageOnFail(R.drawable.default_image) // 加载失败时的图片
		.cacheInMemory(true) // 是否加入内存缓存
		.cacheOnDisk(true) //是否加入SD卡
		.considerExifParams(true) // 是否考虑JPFG图像EXIF参数(旋转,翻转)
		.bitmapConfig(Bitmap.Config.RGB_565) // 用于解码位图的图像配置
		.build(); 
	}



	@Override
	public int getCount() {
		return attachImg.size();
	}

	@Override
	public Object instantiateItem(View container, int position) {
		((ViewPager) container).removeView(mview[position % mview.length]);
		((ViewPager) container).addView(mview[position % mview.length], 0);

		View view = mview[position % mview.length];
		ViewHolder viewholder = (ViewHolder) view.getTag();
		
		String imagePath = attachImg.get(position);
		Log.v(TAG,"imagePath=" + imagePath + "----imagePath.indexOf=" + imagePath.indexOf("http"));
		if(imagePath.indexOf("http") >= 0) {
			 Ion.with(context,attachImg.get(position)).withBitmap().placeholder(R.drawable.pic_screen).error(R.drawable.pic_screen).intoImageView(viewholder.iv_notice_showdialog_imageview);
		} else {
			ImageLoader.getInstance().displayImage("file://"+imagePath, viewholder.iv_notice_showdialog_imageview, options);
		}

		return mview[position % mview.length];
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView(mview[position % mview.length]);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// The page view itself is returned as the page key, so keys are matched by identity.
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

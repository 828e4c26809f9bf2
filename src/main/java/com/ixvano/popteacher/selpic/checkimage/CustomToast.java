/*
 * Builds a Toast with its own layout, holding a message and an icon. The Builder collects the
 * text, icon bitmap and duration, and each setter returns the builder so calls can be chained.
 * create() inflates custom_toast_layout, fills in defaults for unset values, and sets duration,
 * gravity and view. The icon is loaded into the ImageView but the view is hidden, so only the text
 * shows.
 */
package com.ixvano.popteacher.selpic.checkimage;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ixvano.popteacher.R;

public class CustomToast extends Toast{

	public CustomToast(Context context) {
		super(context);
	}
	
public static class Builder{
		
		private Context context;
		/**
		 * 提示信息
		 */
		private String information;	
		/**
		 * 提示图标
		 */
		private Bitmap logo;
		/**
		 * 消失时间
		 */
		private int outTime;
		
		public Builder(Context context){
			this.context = context;
		}
		
		/**
		 * 设置提示信息
		 * @param information
		 * @return
		 */
		public Builder setInformation(String information){
			this.information = information;
			return this;
		}
		
		/**
		 * 设置提示信息
		 * @param information
		 * @return
		 */
		public Builder setInformation(int information){
			this.information = (String) context.getText(information);
			return this;
		}
		
		/**
		 * 设置提示图标
		 * @param logo
		 * @return
		 */
		public Builder setLogo(Bitmap logo){
			this.logo = logo;
			return this;
		}
		
		/**
		 * 设置提示图标id
		 * @param logo
		 * @return
		 */
		public Builder setLogo(int logo){
			// A resource id is resolved to a Drawable and then flattened into a Bitmap by
			// drawableToBitmap.
			Resources res = context.getResources();
			Drawable drawable = res.getDrawable(logo);
			this.logo = drawableToBitmap(drawable);
			return this;
		}

		/**
		 * 图片格式转换
		 * @param drawable
		 * @return
		 */
		public Bitmap drawableToBitmap(Drawable drawable){
			
			// The drawable needs a positive intrinsic width and height, because createBitmap
			// rejects sizes of zero or less. A non-opaque drawable gets ARGB_8888 to keep its
			// alpha; an opaque one gets RGB_565 at 2 bytes per pixel.
			Bitmap bitmap = Bitmap.createBitmap(
				drawable.getIntrinsicWidth(), 
				drawable.getIntrinsicHeight(), 
				drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
			
			Canvas canvas = new Canvas(bitmap);
			// draw paints only inside the bounds, so without setBounds a drawable with empty
			// bounds would leave the bitmap blank.
			drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
			drawable.draw(canvas);
			
			return bitmap;
		}
		
		/**
		 * 导入时间 0或 1
		 * @param outTime
		 * @return
		 */
		public Builder setOutTime(int outTime){		
			// 0 and 1 are the values of Toast.LENGTH_SHORT and LENGTH_LONG; create() maps any
			// other value to 0.
			this.outTime = outTime;			
			return this;
		}
		public CustomToast create(){

			CustomToast customToast = new CustomToast(context);	
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE); 
			
			// 加载布局
			View layout = inflater.inflate(R.layout.custom_toast_layout, null);
			
			// 导入默认数据  提示信息
			if(information == null){information = "暂时无提示信息……";}
			TextView toast_text = (TextView) layout.findViewById(R.id.toast_text);
			toast_text.setText(information);		
			// 提示信息 图片 导入默认数据
			if(logo == null){logo = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_logo);}
			ImageView imageView = (ImageView) layout.findViewById(R.id.toast_image);		
			imageView.setImageBitmap(logo);
			// The icon is still decoded and assigned, but it never shows while the view is GONE.
			imageView.setVisibility(View.GONE);
			// For example, setOutTime(5) becomes 0, a short toast.
			if(outTime != 1 && outTime != 0){ outTime = 0;}
			customToast.setDuration(outTime);
			// The toast sits at the bottom, raised 200 pixels from the bottom edge.
			customToast.setGravity(Gravity.BOTTOM, 0, 200);
			customToast.setView(layout);
			return customToast;
		}
	}
}

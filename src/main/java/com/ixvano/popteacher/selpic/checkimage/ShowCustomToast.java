/*
 * A lazily created single instance shows a long custom toast with a given message.
 */
package com.ixvano.popteacher.selpic.checkimage;

import android.content.Context;

import com.ixvano.popteacher.R;

public class ShowCustomToast {
	
	private static ShowCustomToast showToast = null;
	
	private ShowCustomToast(){}
	
	public static ShowCustomToast getShowToast() {
		if (showToast == null) {
			showToast = new ShowCustomToast();
		}
		return showToast;
	}
	
	/**
	 * 提示信息
	 * 
	 * @param ctx
	 * @param ToastMsg
	 */
	public CustomToast.Builder show(Context ctx, String ToastMsg) {
		
		/**
		 * 引用CustomToast，设置属性，调用create()方法，并显示
		 */
		CustomToast.Builder builder = new CustomToast.Builder(ctx);	
		// setOutTime(1) picks the long duration, and the launcher icon is set but hidden by
		// create().
		CustomToast customToast = builder.setInformation(ToastMsg).setLogo(R.drawable.ic_launcher).setOutTime(1).create();
		customToast.show();
		
		// The builder is returned, not the toast, so a caller can build another toast with the
		// same settings.
		return builder;
	}

}

/*
 * Stores the app context, default preferences and display metrics in static fields at startup,
 * derives screen scale factors against a 720x1136 design, and logs then kills the process on any
 * uncaught exception. Static fields stay null or at their defaults until onCreate runs.
 */
package com.ixvano.application;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.util.Log;

import com.ixvano.popteacher.entity.Datas;

import java.util.ArrayList;

public class MumianApplication extends Application implements Thread.UncaughtExceptionHandler{
	
	public static final float UI_Design_Width = 720;
	public static final float UI_Design_Height = 1136;
	
	public static float screenWidthScale = 1F;
	public static float screenHeightScale = 1F;
	
	public static Context context;
	public static SharedPreferences preferences;
	public String TAG = "MumianApplication";
	public static final String KEY_LOGIN_AUTH = "Member-Login-Auth";
	public static String app_identity = "db.data";
	public static String content;
	public static DisplayMetrics displayMetrics;
	@Override
	public void onCreate() {
		super.onCreate();
		context = getApplicationContext();
		Thread.setDefaultUncaughtExceptionHandler(this);
		preferences = PreferenceManager.getDefaultSharedPreferences(context);
		displayMetrics = this.getResources().getDisplayMetrics();
		
		// Float division, e.g. a 1080-pixel-wide screen gives 1080 / 720 = 1.5.
		screenWidthScale = displayMetrics.widthPixels / UI_Design_Width;
		screenHeightScale = displayMetrics.heightPixels / UI_Design_Height;
	}
	public static ArrayList<Datas> datas_list = new ArrayList<Datas>();
	
	public static void addDatas_list(Datas datas){
		datas_list.add(datas);
	}
	
	/**
	 * Returns the live shared list, so callers' changes alter it directly.
	 */
	public static ArrayList<Datas> getDatas_list() {
		return datas_list;
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		Log.e(TAG, ex.toString(), ex);
		// Ends the process right after logging instead of letting the thread continue.
		android.os.Process.killProcess(android.os.Process.myPid());
	}
}

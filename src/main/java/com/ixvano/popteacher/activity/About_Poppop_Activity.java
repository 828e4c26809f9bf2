/*
 * Shows the app's label as the title and its package versionName after a fixed prefix.
 */
package com.ixvano.popteacher.activity;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import com.ixvano.popteacher.R;

/**
 * 关于：应用名称和版本号
 */
public class About_Poppop_Activity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about_poppop);
		PackageManager pm = getPackageManager();
		((TextView) findViewById(R.id.txt_title)).setText(pm.getApplicationLabel(getApplicationInfo()));
		try {
			((TextView) findViewById(R.id.tv_version)).setText("版本 "
					+ pm.getPackageInfo(getPackageName(), 0).versionName);
		} catch (PackageManager.NameNotFoundException e) {
			// If looking up the app's own package throws, the version text is left unset and the
			// trace is logged.
			e.printStackTrace();
		}
	}
}

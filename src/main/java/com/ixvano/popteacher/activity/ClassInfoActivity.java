package com.ixvano.popteacher.activity;

import android.os.Bundle;

import com.ixvano.popteacher.entity.ClassInfoBean;

import java.util.ArrayList;

public class ClassInfoActivity extends BaseActivity {
	public ArrayList<ClassInfoBean> classInfoBeans = new ArrayList<ClassInfoBean>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	public void onRefresh() {
	}
}

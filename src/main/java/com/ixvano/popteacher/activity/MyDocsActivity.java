package com.ixvano.popteacher.activity;

import android.os.Bundle;

public class MyDocsActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
}

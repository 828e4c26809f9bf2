package com.ixvano.popteacher.activity;

import android.os.Bundle;

public class PopEnligshClass extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
}

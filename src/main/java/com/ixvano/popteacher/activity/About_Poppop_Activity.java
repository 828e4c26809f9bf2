package com.ixvano.popteacher.activity;

import android.os.Bundle;

public class About_Poppop_Activity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
}

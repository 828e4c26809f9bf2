package com.ixvano.popteacher.activity;

import android.os.Bundle;

public class Notice_deteail_Activity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	public void DialogShow() {
	}
}

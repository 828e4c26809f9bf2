/*
 * A TextView that adds no behaviour: both constructors only pass their arguments to TextView's,
 * the (Context, AttributeSet) one serving layouts inflated from XML.
 */
package com.ixvano.popteacher.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class MyCornerView extends TextView {

	public MyCornerView(Context context) {
		super(context);
	}

	public MyCornerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}

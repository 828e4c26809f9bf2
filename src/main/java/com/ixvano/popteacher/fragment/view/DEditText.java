/*
 * An EditText subclass that adds no behaviour; its two constructors let it be made in code or
 * inflated from XML.
 */
package com.ixvano.popteacher.fragment.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

public class DEditText extends EditText {

	public DEditText(Context context) {
		super(context);
	}

	public DEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}

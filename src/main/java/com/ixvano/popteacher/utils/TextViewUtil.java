/*
 * Turns bracketed face tags in a message into inline images, using the application's face map from
 * tag text to drawable id.
 */
package com.ixvano.popteacher.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.util.TypedValue;

import com.ixvano.popteacher.Popteacher;

import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TextViewUtil {

	// 表情图片的边长，约等于正文字号
	private static final float FACE_SIZE_SP = 18;
	/**
	 * Matches one bracketed name with no brackets inside; in a[[pingpang]]b it finds [pingpang].
	 */
	private static final Pattern FACE_PATTERN = Pattern.compile("\\[[^\\[\\]]+\\]");

	/**
	 * 把文字中的 "[表情名]" 换成表情图片
	 */
	public static SpannableString convertNormalStringToSpannableString(
			String message, Context context) {
		if (message == null) {
			return new SpannableString("");
		}
		SpannableString spannableString = new SpannableString(message);
		Map<String, Integer> faceMap = Popteacher.getInstance().getFaceMap();
		// Without a face map the text is returned unchanged.
		if (faceMap == null) {
			return spannableString;
		}
		// Converts the sp size to pixels for this display, so the faces follow the font scale.
		int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
				FACE_SIZE_SP, context.getResources().getDisplayMetrics());
		Matcher matcher = FACE_PATTERN.matcher(message);
		while (matcher.find()) {
			Integer faceId = faceMap.get(matcher.group());
			if (faceId == null) {
				// Tags the map does not know stay as plain text.
				continue;
			}
			Drawable drawable = context.getResources().getDrawable(faceId);
			drawable.setBounds(0, 0, size, size);
			// The span covers the whole tag, brackets included; the exclusive ends keep text typed
			// at either edge out of the image.
			spannableString.setSpan(new ImageSpan(drawable), matcher.start(),
					matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		return spannableString;
	}
}

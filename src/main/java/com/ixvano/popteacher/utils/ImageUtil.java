/*
 * Decodes an image file so that its longer side is at most maxSide, first by power-of-two
 * subsampling and then by exact scaling.
 */
package com.ixvano.popteacher.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class ImageUtil {

	/**
	 * 解码图片，使其长边不超过 maxSide；文件无法解码时返回 null
	 */
	public static Bitmap convertBitmap(String path, float maxSide) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		// Reads only the size, without allocating pixels; a file that cannot be read leaves the
		// size at zero or below.
		BitmapFactory.decodeFile(path, options);
		int longer = Math.max(options.outWidth, options.outHeight);
		if (longer <= 0) {
			return null;
		}
		// 先按 2 的幂缩小采样，再精确缩放
		int sampleSize = 1;
		// Example: a 3000 px side and maxSide 1000: 1500 >= 1000 gives 2, then 750 stops the loop,
		// so about 1500 px is decoded and later scaled by 1000/1500.
		while (longer / (sampleSize * 2) >= maxSide) {
			sampleSize *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sampleSize;
		Bitmap bitmap = BitmapFactory.decodeFile(path, options);
		if (bitmap == null) {
			return null;
		}
		int w = bitmap.getWidth();
		int h = bitmap.getHeight();
		float side = Math.max(w, h);
		if (side <= maxSide) {
			return bitmap;
		}
		float scale = maxSide / side;
		int newW = Math.max(1, Math.round(w * scale));
		int newH = Math.max(1, Math.round(h * scale));
		Bitmap scaled = Bitmap.createScaledBitmap(bitmap, newW, newH, true);
		// createScaledBitmap may return the same bitmap, which must not be recycled.
		if (scaled != bitmap) {
			bitmap.recycle();
		}
		return scaled;
	}
}

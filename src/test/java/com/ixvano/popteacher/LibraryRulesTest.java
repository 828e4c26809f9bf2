/*
 * Checks helper code on its own, with no server: typed preference storage, scaling of a whole view
 * tree, bitmap downscaling, turning face codes in text into image spans, and the save and cancel
 * paths of CropImage. png writes a two-colour picture, red left half and blue right half, so a
 * test can later tell which way a picture was turned.
 */
package com.ixvano.popteacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvano.library.PreferencesUtil;
import com.ixvano.library.RelayoutViewTool;
import com.ixvano.popteacher.utils.ImageUtil;
import com.ixvano.popteacher.utils.TextViewUtil;
import com.ixvano.popteacher.utils.mycutbitmap.cropimage.CropImage;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LibraryRulesTest {

	/**
	 * Splits columns at w / 2: for w 40, columns 0 to 19 are red and 20 to 39 blue; PNG is
	 * lossless, so the quality of 100 does not alter the pixels.
	 */
	private static File png(String name, int w, int h) throws Exception {
		Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		for (int x = 0; x < w; x++) {
			for (int y = 0; y < h; y++) {
				b.setPixel(x, y, x < w / 2 ? Color.RED : Color.BLUE);
			}
		}
		File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
		FileOutputStream out = new FileOutputStream(f);
		b.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		return f;
	}

	@Test
	public void preferencesKeepEachKindAndFallBackToTheDefault() {
		// Each value type is kept and read back with a default of the same type.
		PreferencesUtil.put("s", "a");
		PreferencesUtil.put("b", true);
		PreferencesUtil.put("i", 2);
		assertEquals("a", PreferencesUtil.get("s", ""));
		assertTrue(PreferencesUtil.get("b", false));
		assertEquals(2, PreferencesUtil.get("i", 0));
		// A key never put returns the given default.
		assertEquals("none", PreferencesUtil.get("missing", "none"));
	}

	@Test
	public void relayoutScalesSizesMarginsPaddingsAndTextOfTheWholeTree() {
		LinearLayout root = new LinearLayout(RuntimeEnvironment.getApplication());
		TextView child = new TextView(RuntimeEnvironment.getApplication());
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(100, 40);
		lp.setMargins(10, 10, 10, 10);
		child.setPadding(4, 4, 4, 4);
		child.setTextSize(TypedValue.COMPLEX_UNIT_PX, 20);
		root.addView(child, lp);
		root.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 200));
		// Scaling by 1.5 turns height 200 into 300, 100 x 40 into 150 x 60, margin 10 into 15,
		// padding 4 into 6 and text 20 px into 30 px, while MATCH_PARENT is kept as is.
		RelayoutViewTool.relayoutViewWithScale(root, 1.5f);
		assertEquals(LinearLayout.LayoutParams.MATCH_PARENT, root.getLayoutParams().width);
		assertEquals(300, root.getLayoutParams().height);
		LinearLayout.LayoutParams scaled = (LinearLayout.LayoutParams) child.getLayoutParams();
		assertEquals(150, scaled.width);
		assertEquals(60, scaled.height);
		assertEquals(15, scaled.leftMargin);
		assertEquals(6, child.getPaddingTop());
		assertEquals(30f, child.getTextSize(), 0.01f);
	}

	@Test
	public void convertBitmapBoundsTheLongerSide() throws Exception {
		// A 400 x 200 picture bounded to 100 on its longer side keeps its 2:1 ratio: 100 x 50.
		Bitmap big = ImageUtil.convertBitmap(png("big.png", 400, 200).getPath(), 100f);
		assertEquals(100, big.getWidth());
		assertEquals(50, big.getHeight());
		// A picture already within the bound is not enlarged: 50 stays 50; an unreadable path
		// gives null.
		Bitmap small = ImageUtil.convertBitmap(png("small.png", 50, 30).getPath(), 100f);
		assertEquals(50, small.getWidth());
		assertNull(ImageUtil.convertBitmap("/nonexistent.png", 100f));
	}

	@Test
	public void knownFacesBecomeImagesAndOtherBracketsStayText() {
		SpannableString s = TextViewUtil.convertNormalStringToSpannableString("[weixiao]好[nosuch]",
				RuntimeEnvironment.getApplication());
		// The text itself is unchanged; only the known code [weixiao] gets an image span, over
		// characters 0 to 9, its nine characters, while [nosuch] stays plain.
		assertEquals("[weixiao]好[nosuch]", s.toString());
		ImageSpan[] spans = s.getSpans(0, s.length(), ImageSpan.class);
		assertEquals(1, spans.length);
		assertEquals(0, s.getSpanStart(spans[0]));
		assertEquals(9, s.getSpanEnd(spans[0]));
		// Null input gives an empty spannable.
		assertEquals(0, TextViewUtil.convertNormalStringToSpannableString(null,
				RuntimeEnvironment.getApplication()).length());
	}

	@Test
	public void cropImageWritesTheRotatedCentreSquare() throws Exception {
		File out = new File(Popteacher.getImgDir() + "head_cammer", "9999.png");
		// The expected output is deleted first, so a file left by an earlier run cannot pass the
		// checks.
		out.delete();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), CropImage.class);
		// With these extras the save is expected to write a square turned by a quarter, as the
		// asserts below check.
		intent.putExtra("bitmap", Uri.fromFile(png("999.png", 40, 20)));
		intent.putExtra("cropimage_type", "2");
		intent.putExtra("cropimage_gress", "90");
		intent.putExtra("return-data", true);
		CropImage crop = Robolectric.buildActivity(CropImage.class, intent).setup().get();
		crop.findViewById(R.id.btn_cropimage_save).performClick();
		assertTrue(crop.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
		Bitmap saved = BitmapFactory.decodeFile(out.getPath());
		// 40 x 20 turned a quarter becomes 20 x 40; its centre square is 20 x 20.
		assertEquals(20, saved.getWidth());
		assertEquals(20, saved.getHeight());
		// turned a quarter clockwise: the red left half is now on top
		assertEquals(Color.RED, saved.getPixel(10, 2));
		// (10, 17) lies in the lower half, which came from the blue right half.
		assertEquals(Color.BLUE, saved.getPixel(10, 17));
	}

	@Test
	public void cropImageCancelsWhenThePictureCannotBeRead() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), CropImage.class);
		intent.putExtra("bitmap", Uri.fromFile(new File("/nonexistent.png")));
		CropImage crop = Robolectric.buildActivity(CropImage.class, intent).setup().get();
		// An unreadable picture makes the activity finish at once with RESULT_CANCELED.
		assertTrue(crop.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(crop).getResultCode());
	}
}

/*
 * Checks the picker grid's adapter on its own: a tap on an item's image toggles its pick, darkens
 * it with a color filter, updates the complete and preview labels and the shared pick list, and a
 * pick beyond nine is refused with a toast.
 */
package com.ixvano.popteacher.selpic.checkimage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvano.popteacher.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CheckImgAdapterTest {

	@Test
	public void aTapPicksAndDarkensASecondUnpicksAndTheTenthPickIsRefused() {
		Context context = RuntimeEnvironment.getApplication();
		// The pick list and count live on the shared CheckImgBean instance, so they are reset
		// first, or picks left by another test would skew the counts.
		CheckImgBean.getImgBean().getListImg().clear();
		CheckImgBean.getImgBean().mCount = 0;
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < 10; i++) {
			names.add("p" + i + ".png");
		}
		TextView complete = new TextView(context), preview = new TextView(context);
		// A pick is stored as this folder plus "/" plus the name, as the "/pics/p8.png" check
		// shows.
		CheckImgAdapter adapter = new CheckImgAdapter(context, names, R.layout.check_img_grid_item, "/pics", complete,
				preview);
		GridView grid = new GridView(context);
		ImageView[] images = new ImageView[10];
		for (int i = 0; i < 10; i++) {
			// Each of the ten item views is built once and clicked directly, so the grid never has
			// to lay them out.
			images[i] = (ImageView) adapter.getView(i, null, grid).findViewById(R.id.id_item_image);
		}

		images[0].performClick();
		assertNotNull(images[0].getColorFilter());
		assertEquals("完成(1/9)", complete.getText().toString());
		assertEquals("预览(1)", preview.getText().toString());
		assertTrue(complete.isEnabled());
		images[0].performClick();
		assertNull(images[0].getColorFilter());
		assertEquals("完成(0/9)", complete.getText().toString());
		assertFalse(complete.isEnabled());
		assertTrue(CheckImgBean.getImgBean().getListImg().isEmpty());

		// With no picks left, clicking all ten accepts p0 to p8; the tenth click reaches the limit
		// of 9 and leaves p9 unpicked.
		for (int i = 0; i < 10; i++) {
			images[i].performClick();
		}
		assertEquals(9, CheckImgBean.getImgBean().getListImg().size());
		assertEquals("/pics/p8.png", CheckImgBean.getImgBean().getListImg().get(8));
		assertNull(images[9].getColorFilter());
		TextView toast = (TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_text);
		assertEquals("最多选取9张图片", toast.getText().toString());
		// a row shown again keeps its pick
		ImageView again = (ImageView) adapter.getView(3, null, grid).findViewById(R.id.id_item_image);
		assertNotNull(again.getColorFilter());
	}
}

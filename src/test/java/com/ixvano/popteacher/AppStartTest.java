/*
 * Robolectric tests of app start-up. The first checks what the application sets up: the key-value
 * store, face map, base folder, caches, image loader, chat notification text and voice-call
 * receiver. It also checks that the launcher activity opens. The second checks that resource ids
 * map back to their R names.
 */
package com.ixvano.popteacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMChatServer;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.ixvano.library.Db;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

	@Test
	public void onCreateRunsWholeAndTheLauncherOpens() throws Exception {
		Popteacher app = (Popteacher) RuntimeEnvironment.getApplication();
		assertEquals(app, Popteacher.getInstance());
		// Db writes into the "db" shared preferences file, so the value is read straight from
		// there.
		Db.put("k", "v");
		assertEquals("v", app.getSharedPreferences("db", Context.MODE_PRIVATE).getString("k", null));
		assertEquals(Popteacher.FACE_TOTAL, app.getFaceMap().size());
		// Face map keys are the bracketed tags, the same form TextViewUtil matches in text.
		assertEquals(Integer.valueOf(R.drawable.pingpang), app.getFaceMap().get("[pingpang]"));
		assertTrue(Popteacher.fBaseDir.isDirectory());
		assertNotNull(app.getBitmapCache());
		assertTrue(ImageLoader.getInstance().isInited());
		// the chat options hold the app's notify-text listener, and the voice-call receiver is registered
		EMMessage message = new EMMessage(EMMessage.Type.IMAGE, EMMessage.ChatType.Chat, "u9", "me");
		assertEquals("u9:[图片]", EMChatServer.deliver(app, message).extras.getString("android.text"));
		assertTrue(shadowOf(app).hasReceiverForIntent(
				new Intent(EMChatManager.getInstance().getIncomingVoiceCallBroadcastAction())));

		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// The launcher is found through the package's launch intent rather than named in the test.
		Class<? extends Activity> type = Class.forName(launch.getComponent().getClassName())
				.asSubclass(Activity.class);
		// setup drives the activity through create, start and resume, and it must still be open
		// afterwards.
		Activity launcher = Robolectric.buildActivity(type, launch).setup().get();
		assertTrue(!launcher.isFinishing());
	}

	@Test
	public void everyResourceInTheTableHasItsRJavaName() throws Exception {
		Resources res = RuntimeEnvironment.getApplication().getResources();
		int checked = 0;
		for (Class<?> type : R.class.getClasses()) {
			for (Field f : type.getFields()) {
				int id = f.getInt(null);
				String name;
				try {
					name = res.getResourceName(id);
				} catch (Resources.NotFoundException e) {
					// Ids missing from the resource table are skipped, not failed.
					continue;
				}
				assertEquals("com.ixvano.popteacher:" + type.getSimpleName() + "/" + f.getName(), name);
				checked++;
			}
		}
		// The lower bound stops the test from passing when it has checked almost nothing.
		assertTrue(checked > 200);
	}
}

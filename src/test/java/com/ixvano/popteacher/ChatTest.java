/*
 * Checks how the app reacts to events pushed through EMChatServer: the text and tap intent of the
 * notification for an incoming message, the handling of a dropped connection depending on
 * Popteacher.isLogin, and joining a group through ChatManager. setUp saves one contact, p2001 with
 * a nick, so notifications from it show the nick, while sender x9 has no contact and shows by its
 * username. After each test the static login flag is cleared and EMChatServer reset, because a
 * static flag would otherwise carry over into the next test.
 */
package com.ixvano.popteacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.easemob.chat.EMChatServer;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.easemob.chatuidemo.activity.ChatActivity;
import com.easemob.chatuidemo.db.UserDao;
import com.easemob.chatuidemo.domain.User;
import com.ixvano.library.PreferencesUtil;
import com.ixvano.popteacher.activity.DialogActivity;
import com.ixvano.popteacher.manager.ChatManager;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ChatTest {
	private Popteacher app;

	@Before
	public void setUp() {
		app = (Popteacher) RuntimeEnvironment.getApplication();
		User parent = new User();
		parent.setUsername("p2001");
		parent.setNick("张小明的爸爸张伟");
		// Saving p2001 with a nick lets the notification tests expect that nick wherever p2001 is
		// the sender.
		new UserDao(app).saveContactList(Arrays.asList(parent));
	}

	@After
	public void tearDown() {
		Popteacher.isLogin = false;
		EMChatServer.reset();
	}

	/**
	 * Builds a message from the given sender with g100 as its target; chatType decides single or
	 * group chat, and a null text leaves the message without a body, as the non-text types here
	 * use.
	 */
	private static EMMessage message(EMMessage.Type type, EMMessage.ChatType chatType, String from, String text) {
		EMMessage m = new EMMessage(type, chatType, from, "g100");
		if (text != null) {
			m.addBody(new TextMessageBody(text));
		}
		return m;
	}

	private String text(EMMessage m) {
		// Delivers the message and returns only the notification's body text, the one field the
		// digest test compares.
		return EMChatServer.deliver(app, m).extras.getString(Notification.EXTRA_TEXT);
	}

	@Test
	public void theNotificationNamesTheSenderAndDigestsEachType() {
		// A known sender appears by nick, then a colon and the text; for the unknown x9 below, the
		// username takes the nick's place.
		assertEquals("张小明的爸爸张伟:你好", text(message(EMMessage.Type.TXT, EMMessage.ChatType.Chat, "p2001", "你好")));
		assertEquals("x9:[图片]", text(message(EMMessage.Type.IMAGE, EMMessage.ChatType.Chat, "x9", null)));
		assertEquals("x9:[语音]", text(message(EMMessage.Type.VOICE, EMMessage.ChatType.Chat, "x9", null)));
		assertEquals("x9:[视频]", text(message(EMMessage.Type.VIDEO, EMMessage.ChatType.Chat, "x9", null)));
		assertEquals("x9:[文件]", text(message(EMMessage.Type.FILE, EMMessage.ChatType.Chat, "x9", null)));
		EMMessage location = message(EMMessage.Type.LOCATION, EMMessage.ChatType.Chat, "x9", null);
		assertEquals("x9:[位置]", text(location));
		// Switching the same message's direction to SEND changes only its tag, so for locations
		// the direction is part of the digest.
		location.direct = EMMessage.Direct.SEND;
		assertEquals("x9:[我的位置]", text(location));
		EMMessage call = message(EMMessage.Type.TXT, EMMessage.ChatType.Chat, "x9", "30秒");
		// The is_voice_call attribute makes a text message digest as a call: the call tag comes
		// first, then the body text.
		call.setAttribute("is_voice_call", true);
		assertEquals("x9:[语音通话]30秒", text(call));
	}

	@Test
	public void clickingTheNotificationOpensTheChat() {
		Notification single = EMChatServer.deliver(app, message(EMMessage.Type.TXT, EMMessage.ChatType.Chat, "p2001", "hi"));
		// The saved intent is the one wrapped by the notification's PendingIntent, so its extras
		// are what ChatActivity receives on a tap.
		Intent intent = shadowOf(single.contentIntent).getSavedIntent();
		assertEquals(ChatActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("p2001", intent.getStringExtra("userId"));
		// chatType 1 goes with a single chat keyed by userId; the group case below uses 2 and a
		// groupId taken from the message's target g100, not from its sender.
		assertEquals(1, intent.getIntExtra("chatType", 0));
		// The sender's nick travels under the key nincName.
		assertEquals("张小明的爸爸张伟", intent.getStringExtra("nincName"));

		Notification group = EMChatServer.deliver(app, message(EMMessage.Type.TXT, EMMessage.ChatType.GroupChat, "x9", "hi"));
		intent = shadowOf(group.contentIntent).getSavedIntent();
		assertEquals("g100", intent.getStringExtra("groupId"));
		assertEquals(2, intent.getIntExtra("chatType", 0));
	}

	@Test
	public void aConflictWhileLoggedInAsksToSignInAgainAndOtherDropsToast() {
		// While logged out, even a conflict starts no activity.
		EMChatServer.dropConnection("conflict");
		assertNull(shadowOf(app).getNextStartedActivity());

		Popteacher.isLogin = true;
		// Once logged in, the reason user conflict opens DialogActivity with its conflict flag
		// set.
		EMChatServer.dropConnection("user conflict");
		Intent next = shadowOf(app).getNextStartedActivity();
		assertEquals(DialogActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(next.getBooleanExtra("conflict", false));
		// signing out there keeps the launcher from logging straight back in
		PreferencesUtil.put(Popteacher.INDEX_ACTIVITY_LOGN, 1);
		// Stores a kept phone and password so the confirm click below can be seen to clear them.
		SharedPreferences userinfo = app.getSharedPreferences("userinfo", Context.MODE_PRIVATE);
		userinfo.edit().putString("userName", "13800000001").putString("userPwd", "123456").commit();
		Robolectric.buildActivity(DialogActivity.class, next).setup().get().findViewById(R.id.btn_dialog_makesure).performClick();
		assertEquals(0, PreferencesUtil.get(Popteacher.INDEX_ACTIVITY_LOGN, 1));
		// Concatenating both values checks in one assert that each is an empty string; a missing
		// value would read as null and fail.
		assertEquals("", userinfo.getString("userName", null) + userinfo.getString("userPwd", null));

		// Any other reason, here timeout, only shows a toast and opens nothing, even while logged
		// in.
		EMChatServer.dropConnection("timeout");
		assertEquals("连接不到聊天服务器", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(app).getNextStartedActivity());
	}

	@Test
	public void joiningAGroupSucceedsOnlyForOneTheServerHas() {
		EMChatServer.openGroup("g100");
		// addGroup returns true for g100, which the server was told to open, and false for g404,
		// which it never was.
		assertTrue(new ChatManager().addGroup("g100"));
		assertFalse(new ChatManager().addGroup("g404"));
	}
}

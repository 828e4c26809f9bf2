/*
 * Covers signing in and out against a PopServer started for each test: what a successful login
 * stores in the app, its static fields, preferences and the contact table, automatic login from a
 * kept account, refusal by the server or by an empty field, and leaving through the settings
 * dialog with all of it cleared. Popteacher.isLogin is static, so setUp clears it before each
 * test.
 */
package com.ixvano.popteacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.EditText;

import com.ixvano.library.PreferencesUtil;
import com.ixvano.popserver.PopServer;
import com.ixvano.popteacher.activity.IndexActivity;
import com.ixvano.popteacher.activity.SetActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
	private PopServer server;
	private Popteacher app;

	@Before
	public void setUp() throws Exception {
		server = TestSupport.startServer();
		app = (Popteacher) RuntimeEnvironment.getApplication();
		Popteacher.isLogin = false;
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/**
	 * Holds the kept phone and password read by automatic login.
	 */
	private SharedPreferences userinfo() {
		return app.getSharedPreferences("userinfo", Context.MODE_PRIVATE);
	}

	@Test
	public void loginKeepsTheTeacherAndSavesTheContacts() throws Exception {
		TestSupport.login("13800000001", "123456");
		// Login fills the static ids from the reply and keeps the chat user name and password in
		// the app.
		assertTrue(Popteacher.isLogin);
		assertEquals("T1001", Popteacher.userId);
		assertEquals("t1001", Popteacher.chatId);
		assertEquals("王芳", app.getData().name);
		assertEquals(2, app.getData().data.size());
		assertEquals("t1001", app.getUserName());
		assertEquals("123456", app.getPassword());
		// INDEX_ACTIVITY_LOGN set to 1 together with the kept phone marks the account for
		// automatic login, which the next test relies on.
		assertEquals(1, PreferencesUtil.get(Popteacher.INDEX_ACTIVITY_LOGN, 0));
		assertEquals("13800000001", userinfo().getString("userName", null));
		assertEquals("王芳", app.getSharedPreferences("popUsers", Context.MODE_PRIVATE).getString("popNick", null));
		// the contacts of the reply are saved on the pool thread, then read back through the app
		TestSupport.waitUntil(() -> new com.easemob.chatuidemo.db.UserDao(app).getContactList().size() == 4);
		// Nicks are composed when saved: parent as child, role and name, teacher as name plus a
		// suffix.
		assertEquals("张小明的爸爸张伟", app.getContactList().get("p2001").getNick());
		assertEquals("李明老师", app.getContactList().get("t1002").getNick());
	}

	@Test
	public void theKeptAccountLogsInWithoutAsking() throws Exception {
		PreferencesUtil.put(Popteacher.INDEX_ACTIVITY_LOGN, 1);
		userinfo().edit().putString("userName", "13800000001").putString("userPwd", "123456").commit();
		// With the flag at 1 and kept credentials, IndexActivity logs in without input and goes
		// straight to MainActivity.
		Robolectric.buildActivity(IndexActivity.class).setup();
		Intent next = TestSupport.nextStarted();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("T1001", Popteacher.userId);
	}

	@Test
	public void aRefusedLoginShowsTheServersText() throws Exception {
		IndexActivity index = Robolectric.buildActivity(IndexActivity.class).setup().get();
		((EditText) index.findViewById(R.id.username)).setText("13800000001");
		((EditText) index.findViewById(R.id.et_password)).setText("wrong");
		index.findViewById(R.id.btn_login).performClick();
		// The toast only comes once the server replies; its text is the server's refusal shown as
		// is.
		TestSupport.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(app).getNextStartedActivity());
		assertFalse(Popteacher.isLogin);
	}

	@Test
	public void anEmptyFieldIsRefusedBeforeAnythingIsSent() {
		IndexActivity index = Robolectric.buildActivity(IndexActivity.class).setup().get();
		((EditText) index.findViewById(R.id.username)).setText("13800000001");
		// Only the phone is filled, so the click is refused at once with a toast and no data is
		// ever fetched.
		index.findViewById(R.id.btn_login).performClick();
		assertEquals("请输入手机号和密码", ShadowToast.getTextOfLatestToast());
		assertFalse(index.isFinishing());
		assertNull(app.getData());
	}

	@Test
	public void exitFromTheSettingsDialogReturnsToLoginWithTheStateCleared() throws Exception {
		MainActivity main = TestSupport.login("13800000001", "123456");
		// SetActivity expects the userid and phone extras that the main screen would pass.
		Intent intent = new Intent(app, SetActivity.class).putExtra("userid", "T1001").putExtra("phone", "13800000001");
		SetActivity set = Robolectric.buildActivity(SetActivity.class, intent).setup().get();
		set.findViewById(R.id.btn_my_set_exit_account_number).performClick();
		android.app.Dialog confirm = org.robolectric.shadows.ShadowDialog.getLatestDialog();
		confirm.findViewById(R.id.btn_loginerrordialog_makesure8).performClick();
		// Confirming finishes the main screen and opens the login screen.
		Intent next = shadowOf(main).getNextStartedActivity();
		assertEquals(IndexActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(main.isFinishing());
		assertFalse(Popteacher.isLogin);
		// Each piece login set is undone, with the kept credentials left as empty strings rather
		// than removed.
		assertNull(app.getData());
		assertNull(app.getPassword());
		assertEquals(0, PreferencesUtil.get(Popteacher.INDEX_ACTIVITY_LOGN, 1));
		assertEquals("", userinfo().getString("userName", null));
		assertEquals("", userinfo().getString("userPwd", null));
	}
}

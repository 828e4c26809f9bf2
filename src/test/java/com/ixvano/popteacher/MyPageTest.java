/*
 * Exercises the teacher's own page and the screens behind it against a PopServer: the head picture
 * loaded and kept, settings with a cancelled exit, a new head from camera or album through
 * CropImage and upload, the refusal without network, changing password and phone, the about screen
 * and the document list. Tests check results on the server directly, reading the kept head URL
 * through a login call and fetching served pictures by URL. host holds the main screen once logged
 * in; settings logs in only while host is null, so a test that logged in first reuses that screen.
 */
package com.ixvano.popteacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.ixvano.popteacher.TestSupport.text;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ixvano.library.PreferencesUtil;
import com.ixvano.popserver.PopServer;
import com.ixvano.popteacher.activity.About_Poppop_Activity;
import com.ixvano.popteacher.activity.ChangePasswordActivity;
import com.ixvano.popteacher.activity.ChangePhoneNumber;
import com.ixvano.popteacher.activity.IndexActivity;
import com.ixvano.popteacher.activity.MyDocsActivity;
import com.ixvano.popteacher.activity.SetActivity;
import com.ixvano.popteacher.entity.Data;
import com.ixvano.popteacher.utils.mycutbitmap.cropimage.CropImage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MyPageTest {
	private static final String PHONE = "13800000001", PWD = "123456";
	/**
	 * Colour expected at the centre of the served head1.png; pixel compares only the middle pixel.
	 */
	private static final int HEAD1 = Color.rgb(0xdc, 0x3c, 0x3c); // stubs/server/files/head1.png
	private final Context app = RuntimeEnvironment.getApplication();
	private PopServer server;
	/**
	 * Null until a test logs in, which settings checks before logging in itself.
	 */
	private Activity host;

	@Before
	public void startServer() throws Exception {
		server = TestSupport.startServer();
	}

	@After
	public void stopServer() {
		server.stop();
	}

	@Test
	public void myPageShowsTheTeacherAndTheHead() throws Exception {
		host = TestSupport.login(PHONE, PWD);
		assertEquals("王芳\t老师", text(host, R.id.tv_myfragment_name));
		ImageView head = host.findViewById(R.id.iv_my_fragment_head);
		// The head arrives after setup, so wait until it is a bitmap before reading its centre.
		TestSupport.waitUntil(() -> head.getDrawable() instanceof BitmapDrawable);
		assertEquals(HEAD1, pixel(((BitmapDrawable) head.getDrawable()).getBitmap()));
		// The head URL from the login reply is kept under PHOTO_AND_CAMMER_FILE_MYFRAGMENT.
		assertEquals(Popteacher.getInstance().getData().profileimg,
				PreferencesUtil.get(Popteacher.PHOTO_AND_CAMMER_FILE_MYFRAGMENT, ""));
		// the next time the page opens, the head comes from the kept URL
		host = Robolectric.buildActivity(MainActivity.class).setup().get();
		ImageView later = host.findViewById(R.id.iv_my_fragment_head);
		TestSupport.waitUntil(() -> later.getDrawable() instanceof BitmapDrawable);
		assertEquals(HEAD1, pixel(((BitmapDrawable) later.getDrawable()).getBitmap()));
	}

	@Test
	public void settingsShowThePhoneAndExitCanBeCancelled() throws Exception {
		SetActivity set = settings();
		assertEquals(PHONE, text(set, R.id.tv_my_set_phone_number));
		set.findViewById(R.id.btn_my_set_exit_account_number).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		// Cancelling closes the dialog and leaves the kept-login flag at 1 and the password in
		// place; the default of -1 makes a removed key fail.
		dialog.findViewById(R.id.btn_logineerrordialog_canle8).performClick();
		assertFalse(dialog.isShowing());
		assertEquals(1, PreferencesUtil.get(Popteacher.INDEX_ACTIVITY_LOGN, -1));
		assertEquals(PWD, userinfo().getString("userPwd", null));
		// confirming signs out: LoginTest.exitFromTheSettingsDialogReturnsToLoginWithTheStateCleared
	}

	@Test
	public void aHeadFromCameraOrAlbumIsCroppedUploadedAndServed() throws Exception {
		host = TestSupport.login(PHONE, PWD);
		Intent camera = chooseInHeadDialog(R.id.btn_myfragment_dialog_camera_head);
		// A blue picture is written where the camera intent asked for its output, as a camera
		// would.
		picture(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath(), Color.BLUE);
		String head = cropAndUpload(camera, null, Popteacher.getInstance().getData().profileimg);
		assertEquals(Color.BLUE, served(head));

		Intent album = chooseInHeadDialog(R.id.btn_myfragment_dialog_locality_head);
		// The album button asks for content with ACTION_GET_CONTENT.
		assertEquals(Intent.ACTION_GET_CONTENT, album.getAction());
		String path = new File(app.getCacheDir(), "album.png").getPath();
		picture(path, Color.GREEN);
		Uri uri = Uri.parse("content://album.example/images/7");
		// A cursor registered for the content URI answers the path lookup with one row holding the
		// picture's path in DATA.
		RoboCursor cursor = new RoboCursor();
		cursor.setColumnNames(Arrays.asList(MediaStore.Images.Media.DATA));
		cursor.setResults(new Object[][] { { path } });
		shadowOf(host.getContentResolver()).setCursor(uri, cursor);
		head = cropAndUpload(album, new Intent().setData(uri), head);
		assertEquals(Color.GREEN, served(head));

		// a provider that gives no path column leaves nothing to crop
		Uri bare = Uri.parse("content://album.example/images/8");
		cursor = new RoboCursor();
		cursor.setColumnNames(Arrays.asList(MediaStore.Images.Media._ID));
		cursor.setResults(new Object[][] { { 8L } });
		shadowOf(host.getContentResolver()).setCursor(bare, cursor);
		// An OK result for a URI with no DATA column starts no crop.
		shadowOf(host).receiveResult(chooseInHeadDialog(R.id.btn_myfragment_dialog_locality_head), Activity.RESULT_OK,
				new Intent().setData(bare));
		assertNull(shadowOf(host).getNextStartedActivity());
	}

	@Test
	public void withoutNetworkTheHeadDialogOnlyToasts() throws Exception {
		host = TestSupport.login(PHONE, PWD);
		// Clearing the active network makes each head button only toast: no activity, two toasts
		// in all.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		assertNull(chooseInHeadDialog(R.id.btn_myfragment_dialog_camera_head));
		assertEquals("请确保您处于联网状态!", ShadowToast.getTextOfLatestToast());
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_myfragment_dialog_locality_head).performClick();
		assertNull(shadowOf(host).getNextStartedActivity());
		assertEquals(2, ShadowToast.shownToastCount());
	}

	@Test
	public void aNewPasswordLogsInAndTheOldIsRefused() throws Exception {
		Intent intent = open(settings(), R.id.ll_my_set_change_phone_password, ChangePasswordActivity.class);
		// The settings screen passes the teacher's id on to the password screen.
		assertEquals("T1001", intent.getStringExtra("userid"));
		ChangePasswordActivity a = start(ChangePasswordActivity.class, intent);
		TextView old = a.findViewById(R.id.et_changepassword_old), neu = a.findViewById(R.id.et_changepassword_new);
		old.setText(PWD);
		a.findViewById(R.id.btn_changepassword_submit).performClick();
		// With the new password empty the change is refused before sending.
		assertEquals("原密码和新密码不能为空", ShadowToast.getTextOfLatestToast());
		old.setText("000000");
		neu.setText("abc789");
		a.findViewById(R.id.btn_changepassword_submit).performClick();
		// The server refuses a wrong old password and the screen stays open.
		TestSupport.waitUntil(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(a.isFinishing());
		old.setText(PWD);
		a.findViewById(R.id.btn_changepassword_submit).performClick();
		// Success finishes the screen and the kept password becomes the new one.
		TestSupport.waitUntil(a::isFinishing);
		assertEquals("abc789", userinfo().getString("userPwd", null));

		PreferencesUtil.put(Popteacher.INDEX_ACTIVITY_LOGN, 0); // signed out, so the login screen asks
		IndexActivity index = start(IndexActivity.class, null);
		((TextView) index.findViewById(R.id.username)).setText(PHONE);
		((TextView) index.findViewById(R.id.et_password)).setText(PWD);
		index.findViewById(R.id.btn_login).performClick();
		// The old password is now refused by the server, and the new one logs in.
		TestSupport.waitUntil(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
		TestSupport.login(PHONE, "abc789");
	}

	@Test
	public void aNewPhoneShowsInSettings() throws Exception {
		Intent intent = open(settings(), R.id.ll_my_set_change_phone_number, ChangePhoneNumber.class);
		assertEquals("T1001", intent.getStringExtra("userid"));
		ChangePhoneNumber a = start(ChangePhoneNumber.class, intent);
		assertEquals("当前手机号：" + PHONE, text(a, R.id.tv_changephonenumber_phone));
		a.findViewById(R.id.btn_changephonenumber_submit).performClick();
		// An empty new phone is refused with a toast before sending.
		assertEquals("请输入新手机号", ShadowToast.getTextOfLatestToast());
		((TextView) a.findViewById(R.id.et_changephonenumber_phone)).setText("13900000009");
		a.findViewById(R.id.btn_changephonenumber_submit).performClick();
		TestSupport.waitUntil(a::isFinishing);
		// After the change the settings screen shows the new phone and the kept login name is
		// updated.
		assertEquals("13900000009", text(settings(), R.id.tv_my_set_phone_number));
		assertEquals("13900000009", userinfo().getString("userName", null)); // the next start logs in with it
	}

	@Test
	public void aboutShowsTheAppNameAndVersion() throws Exception {
		About_Poppop_Activity about = start(About_Poppop_Activity.class,
				open(settings(), R.id.rl_my_set_about, About_Poppop_Activity.class));
		assertEquals("POP老师", text(about, R.id.txt_title));
		// The about screen shows the app name and its version text.
		assertEquals("版本 1.0", text(about, R.id.tv_version));
	}

	@Test
	public void myDocumentsListTheTeachersFiles() throws Exception {
		host = TestSupport.login(PHONE, PWD);
		MyDocsActivity docs = start(MyDocsActivity.class, open(host, R.id.ll_my_fragment_docs, MyDocsActivity.class));
		assertEquals("我的资料库", text(docs, R.id.txt_title));
		ListView list = docs.findViewById(R.id.lv_select_doc);
		// Waits for the two documents from the server; row 1 shows the name and time of the
		// second.
		TestSupport.waitUntil(() -> list.getCount() == 2);
		View row = list.getAdapter().getView(1, null, list);
		assertEquals("期中复习.ppt", text(row, R.id.txtName));
		assertEquals("2015-04-10 16:20", text(row, R.id.txt_time));
	}

	/** Logs in and opens the settings from my page, as the user does; keeps the main screen in host. */
	private SetActivity settings() throws Exception {
		if (host == null) {
			host = TestSupport.login(PHONE, PWD);
		}
		// Opens the settings by tapping its entry on the main screen.
		return start(SetActivity.class, open(host, R.id.ll_my_fragment_seting, SetActivity.class));
	}

	/** Taps the view and returns the intent of the screen it opens. */
	private static Intent open(Activity from, int id, Class<? extends Activity> type) {
		// Fails the test if the tap starts a screen other than type, or none.
		from.findViewById(id).performClick();
		Intent next = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), next.getComponent().getClassName());
		return next;
	}

	private static <T extends Activity> T start(Class<T> type, Intent intent) {
		// setup runs the activity through create, start, resume and becoming visible.
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	private Intent chooseInHeadDialog(int button) {
		host.findViewById(R.id.iv_my_fragment_head).performClick();
		ShadowDialog.getLatestDialog().findViewById(button).performClick();
		// Returns the intent the button started, or null when it started none.
		return shadowOf(host).getNextStartedActivity();
	}

	/** Returns the picker's picture, saves it in CropImage, returns that; gives the head URL the server then keeps. */
	private String cropAndUpload(Intent picker, Intent picked, String before) throws Exception {
		// Hands the picker's result to host, which is expected to start CropImage with the
		// picture.
		shadowOf(host).receiveResult(picker, Activity.RESULT_OK, picked);
		Intent crop = shadowOf(host).getNextStartedActivity();
		CropImage cropImage = start(CropImage.class, crop);
		cropImage.findViewById(R.id.btn_cropimage_save).performClick();
		// Passes CropImage's own result code back to host, as the system would after it finishes.
		shadowOf(host).receiveResult(crop, shadowOf(cropImage).getResultCode(), null);
		String[] head = new String[1];
		// Polls the server until the kept URL differs from before; the one-slot array lets the
		// lambda keep the last value read.
		TestSupport.waitUntil(() -> !(head[0] = profileimg()).equals(before));
		return head[0];
	}

	/** The head URL the server keeps for the teacher (what a login replies). */
	private static String profileimg() throws Exception {
		// A login call returns the teacher's data, whose profileimg is the kept head URL.
		return new Gson().fromJson(TestSupport.pop("login&phone=" + PHONE + "&pwd=" + PWD), Data.class).profileimg;
	}

	private static void picture(String path, int color) throws Exception {
		// Writes a 40 x 30 PNG of one colour; try-with-resources closes the stream even if
		// compress throws.
		Bitmap b = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
		b.eraseColor(color);
		try (FileOutputStream out = new FileOutputStream(path)) {
			b.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}

	private static int served(String url) throws Exception {
		// Fetches the served picture by URL and returns its centre colour.
		try (InputStream in = new URL(url).openStream()) {
			return pixel(BitmapFactory.decodeStream(in));
		}
	}

	private static int pixel(Bitmap b) {
		// For a 40 x 30 picture the centre read is (20, 15).
		return b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
	}

	/**
	 * The same userinfo preferences that hold the kept phone and password.
	 */
	private SharedPreferences userinfo() {
		return app.getSharedPreferences("userinfo", Context.MODE_PRIVATE);
	}
}

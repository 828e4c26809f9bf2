package com.ixvano.popteacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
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
import android.os.Bundle;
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
import com.ixvano.popteacher.activity.MyDocsActivity;
import com.ixvano.popteacher.activity.SetActivity;
import com.ixvano.popteacher.entity.Data;
import com.ixvano.popteacher.fragment.MyFragment;
import com.ixvano.popteacher.utils.mycutbitmap.cropimage.CropImage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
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
	private final Context app = RuntimeEnvironment.getApplication();
	private PopServer server;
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
	public void myPageShowsTheTeacherLoadsTheHeadAndOpensDocsAndSettings() throws Exception {
		Data d = loggedIn();
		PreferencesUtil.put(Popteacher.MY_FRAGMENT_IMAGE_URL, true);
		View page = showMyFragment(d.profileimg).getView();
		assertEquals("王芳\t老师", text(page, R.id.tv_myfragment_name));
		ImageView head = page.findViewById(R.id.iv_my_fragment_head);
		TestSupport.waitUntil(() -> head.getDrawable() instanceof BitmapDrawable);
		assertEquals(Color.rgb(0xdc, 0x3c, 0x3c), pixel(((BitmapDrawable) head.getDrawable()).getBitmap()));
		// later the head comes from the kept URL
		page = showMyFragment(null).getView();
		ImageView later = page.findViewById(R.id.iv_my_fragment_head);
		TestSupport.waitUntil(() -> later.getDrawable() instanceof BitmapDrawable);
		assertEquals(Color.rgb(0xdc, 0x3c, 0x3c), pixel(((BitmapDrawable) later.getDrawable()).getBitmap()));

		page.findViewById(R.id.ll_my_fragment_docs).performClick();
		Intent docs = shadowOf(host).getNextStartedActivity();
		assertEquals(MyDocsActivity.class.getName(), docs.getComponent().getClassName());
		assertEquals("T1001", docs.getStringExtra("select_doc_useid"));
		assertEquals("我的资料库", docs.getStringExtra("select_doc_title"));
		page.findViewById(R.id.ll_my_fragment_seting).performClick();
		Intent set = shadowOf(host).getNextStartedActivity();
		assertEquals(SetActivity.class.getName(), set.getComponent().getClassName());
		assertEquals("T1001", set.getStringExtra("userid"));
		assertEquals(PHONE, set.getStringExtra("phone"));
		assertEquals(720, set.getIntExtra("width", 0));
	}

	@Test
	public void settingsShowThePhoneOpenTheirScreensAndExitLogsOut() throws Exception {
		loggedIn();
		Robolectric.buildActivity(MainActivity.class).setup();
		SetActivity set = Robolectric.buildActivity(SetActivity.class, settingsIntent()).setup().get();
		assertEquals(PHONE, text(set.getWindow().getDecorView(), R.id.tv_my_set_phone_number));
		set.findViewById(R.id.ll_my_set_change_phone_password).performClick();
		Intent next = shadowOf(set).getNextStartedActivity();
		assertEquals(ChangePasswordActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("T1001", next.getStringExtra("userid"));
		set.findViewById(R.id.ll_my_set_change_phone_number).performClick();
		next = shadowOf(set).getNextStartedActivity();
		assertEquals(ChangePhoneNumber.class.getName(), next.getComponent().getClassName());
		assertEquals(PHONE, next.getStringExtra("phone"));
		set.findViewById(R.id.rl_my_set_about).performClick();
		assertEquals(About_Poppop_Activity.class.getName(),
				shadowOf(set).getNextStartedActivity().getComponent().getClassName());

		PreferencesUtil.put(Popteacher.INDEX_ACTIVITY_LOGN, 1);
		userinfo().edit().putString("userName", PHONE).putString("userPwd", PWD).commit();
		set.findViewById(R.id.btn_my_set_exit_account_number).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.btn_logineerrordialog_canle8).performClick();
		assertFalse(dialog.isShowing());
		assertEquals(1, PreferencesUtil.get(Popteacher.INDEX_ACTIVITY_LOGN, -1));
		set.findViewById(R.id.btn_my_set_exit_account_number).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_loginerrordialog_makesure8).performClick();
		assertEquals(0, PreferencesUtil.get(Popteacher.INDEX_ACTIVITY_LOGN, -1));
		assertEquals("", userinfo().getString("userName", null));
		assertEquals("", userinfo().getString("userPwd", null));
	}

	@Test
	public void aHeadFromCameraOrAlbumIsCroppedUploadedAndServed() throws Exception {
		// the manifest's target (34): Robolectric reports 24 here, and below 30 Android sends the camera's file
		// URI through a media scan that Robolectric has no provider for
		app.getApplicationInfo().targetSdkVersion = 34;
		Data d = loggedIn();
		showMyFragment(d.profileimg);
		Intent camera = chooseInHeadDialog(R.id.btn_myfragment_dialog_camera_head);
		picture(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath(), Color.BLUE);
		String head = cropAndUpload(camera, null, d.profileimg);
		assertEquals(Color.BLUE, served(head));

		Intent album = chooseInHeadDialog(R.id.btn_myfragment_dialog_locality_head);
		assertEquals(Intent.ACTION_GET_CONTENT, album.getAction());
		String path = new File(app.getCacheDir(), "album.png").getPath();
		picture(path, Color.GREEN);
		Uri uri = Uri.parse("content://album.example/images/7");
		RoboCursor cursor = new RoboCursor();
		cursor.setColumnNames(Arrays.asList(MediaStore.Images.Media.DATA));
		cursor.setResults(new Object[][] { { path } });
		shadowOf(host.getContentResolver()).setCursor(uri, cursor);
		head = cropAndUpload(album, new Intent().setData(uri), head);
		assertEquals(Color.GREEN, served(head));
	}

	@Test
	public void withoutNetworkTheHeadDialogOnlyToasts() throws Exception {
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		showMyFragment(null);
		assertNull(chooseInHeadDialog(R.id.btn_myfragment_dialog_camera_head));
		assertEquals("请确保您处于联网状态!", ShadowToast.getTextOfLatestToast());
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_myfragment_dialog_locality_head).performClick();
		assertNull(shadowOf(host).getNextStartedActivity());
		assertEquals(2, ShadowToast.shownToastCount());
	}

	@Test
	public void aNewPasswordLogsInAndTheOldIsRefused() throws Exception {
		ChangePasswordActivity a = Robolectric.buildActivity(ChangePasswordActivity.class,
				new Intent(app, ChangePasswordActivity.class).putExtra("userid", "T1001")).setup().get();
		TextView old = a.findViewById(R.id.et_changepassword_old), neu = a.findViewById(R.id.et_changepassword_new);
		old.setText(PWD);
		a.findViewById(R.id.btn_changepassword_submit).performClick();
		assertEquals("原密码和新密码不能为空", ShadowToast.getTextOfLatestToast());
		old.setText("000000");
		neu.setText("abc789");
		a.findViewById(R.id.btn_changepassword_submit).performClick();
		TestSupport.waitUntil(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
		old.setText(PWD);
		a.findViewById(R.id.btn_changepassword_submit).performClick();
		TestSupport.waitUntil(a::isFinishing);
		assertEquals("abc789", userinfo().getString("userPwd", null));
		assertEquals("T1001", new Gson().fromJson(login(PHONE, "abc789"), Data.class).userid);
		assertEquals("{\"error\":\"密码错误\"}", login(PHONE, PWD));
	}

	@Test
	public void aNewPhoneShowsInSettings() throws Exception {
		loggedIn();
		ChangePhoneNumber a = Robolectric.buildActivity(ChangePhoneNumber.class, new Intent(app, ChangePhoneNumber.class)
				.putExtra("userid", "T1001").putExtra("phone", PHONE)).setup().get();
		assertTrue(text(a.getWindow().getDecorView(), R.id.tv_changephonenumber_phone).contains(PHONE));
		a.findViewById(R.id.btn_changephonenumber_submit).performClick();
		assertEquals("请输入新手机号", ShadowToast.getTextOfLatestToast());
		((TextView) a.findViewById(R.id.et_changephonenumber_phone)).setText("13900000009");
		a.findViewById(R.id.btn_changephonenumber_submit).performClick();
		TestSupport.waitUntil(a::isFinishing);
		SetActivity set = Robolectric.buildActivity(SetActivity.class, settingsIntent()).setup().get();
		assertEquals("13900000009", text(set.getWindow().getDecorView(), R.id.tv_my_set_phone_number));
		assertEquals("T1001", new Gson().fromJson(login("13900000009", PWD), Data.class).userid);
	}

	@Test
	public void aboutShowsTheAppNameAndVersion() {
		View about = Robolectric.buildActivity(About_Poppop_Activity.class).setup().get().getWindow().getDecorView();
		assertEquals("POP老师", text(about, R.id.txt_title));
		assertEquals("版本 1.0", text(about, R.id.tv_version));
	}

	@Test
	public void myDocumentsListTheTeachersFiles() throws Exception {
		MyDocsActivity a = Robolectric.buildActivity(MyDocsActivity.class, new Intent(app, MyDocsActivity.class)
				.putExtra("select_doc_useid", "T1001").putExtra("select_doc_title", "我的资料库")).setup().get();
		assertEquals("我的资料库", text(a.getWindow().getDecorView(), R.id.txt_title));
		ListView list = a.findViewById(R.id.lv_select_doc);
		TestSupport.waitUntil(() -> list.getCount() == 2);
		View row = list.getAdapter().getView(1, null, list);
		assertEquals("期中复习.ppt", text(row, R.id.txtName));
		assertEquals("2015-04-10 16:20", text(row, R.id.txt_time));
	}

	/** The server's login reply (the login screen is another issue's). */
	private static String login(String phone, String pwd) throws Exception {
		try (InputStream in = new URL(Popteacher.SERVER_URL + "pop?action=login&phone=" + phone + "&pwd=" + pwd)
				.openStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	private static Data loggedIn() throws Exception {
		Data d = new Gson().fromJson(login(PHONE, PWD), Data.class);
		Popteacher.getInstance().setData(d);
		Popteacher.userId = d.userid;
		Popteacher.isLogin = true;
		return d;
	}

	private MyFragment showMyFragment(String headUrl) {
		Bundle args = new Bundle();
		args.putInt("width", 720);
		args.putInt("height", 1136);
		args.putString(MyFragment.CLASS_USERID, "T1001");
		args.putString(MyFragment.RESULT_PHONE, PHONE);
		args.putString(MyFragment.RESULT_HEAD_URL, headUrl);
		MyFragment f = new MyFragment();
		f.setArguments(args);
		host = Robolectric.buildActivity(Activity.class).setup().get();
		host.getFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
		return f;
	}

	private Intent settingsIntent() {
		return new Intent(app, SetActivity.class).putExtra("userid", "T1001").putExtra("phone", PHONE)
				.putExtra("width", 720).putExtra("height", 1136);
	}

	private Intent chooseInHeadDialog(int button) {
		host.findViewById(R.id.iv_my_fragment_head).performClick();
		ShadowDialog.getLatestDialog().findViewById(button).performClick();
		return shadowOf(host).getNextStartedActivity();
	}

	/** Returns the picker's picture, saves it in CropImage, returns that; gives the head URL the server then keeps. */
	private String cropAndUpload(Intent picker, Intent picked, String before) throws Exception {
		shadowOf(host).receiveResult(picker, Activity.RESULT_OK, picked);
		Intent crop = shadowOf(host).getNextStartedActivity();
		CropImage cropImage = Robolectric.buildActivity(CropImage.class, crop).setup().get();
		cropImage.findViewById(R.id.btn_cropimage_save).performClick();
		shadowOf(host).receiveResult(crop, shadowOf(cropImage).getResultCode(), null);
		String[] head = new String[1];
		TestSupport.waitUntil(() -> !(head[0] = new Gson().fromJson(login(PHONE, PWD), Data.class).profileimg)
				.equals(before));
		return head[0];
	}

	private static void picture(String path, int color) throws Exception {
		Bitmap b = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
		b.eraseColor(color);
		try (FileOutputStream out = new FileOutputStream(path)) {
			b.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}

	private static int served(String url) throws Exception {
		try (InputStream in = new URL(url).openStream()) {
			return pixel(BitmapFactory.decodeStream(in));
		}
	}

	private static int pixel(Bitmap b) {
		return b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
	}

	private SharedPreferences userinfo() {
		return app.getSharedPreferences("userinfo", Context.MODE_PRIVATE);
	}

	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}
}

package com.ixvano.popteacher.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.ixvano.popteacher.TestSupport.text;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixvano.popserver.PopServer;
import com.ixvano.popteacher.MainActivity;
import com.ixvano.popteacher.R;
import com.ixvano.popteacher.TestSupport;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PushClassTest {
	/**
	 * Started anew for each test; start() parses the data file again, so pushes and uploads made
	 * in one test do not carry into the next.
	 */
	private PopServer server;
	private MainActivity main;

	@Before
	public void setUp() throws Exception {
		// The server must be up before login, because the login click sends its request there and
		// login throws AssertionError if the main screen does not open.
		server = TestSupport.startServer();
		// This phone and password must match a teacher in the sample data, whose classes fill the
		// main screen's class list.
		main = TestSupport.login("13800000001", "123456");
	}

	@After
	public void tearDown() {
		// Frees port 80 and deletes the uploaded files so the next test's server can bind again.
		server.stop();
	}

	@Test
	public void choosingAClassListsItsOfferAndARowOpensTheDetail() throws Exception {
		ListView myClasses = (ListView) main.findViewById(R.id.lv_main_classes);
		// Row 0 is the teacher's first class; the click opens a dialog whose renewal button starts
		// the offer screen.
		myClasses.performItemClick(null, 0, 0);
		ShadowDialog.getLatestDialog().findViewById(R.id.iv_activity_courseselete_Push_renewal).performClick();
		Intent open = TestSupport.nextStarted();
		assertEquals(GoodClassesActivity.class.getName(), open.getComponent().getClassName());
		GoodClassesActivity activity = Robolectric.buildActivity(GoodClassesActivity.class, open).setup().get();
		// The offer screen opens its own dialog listing classes; the sample data must give it two
		// rows.
		ListView classes = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv_dialog_goodclass);
		assertEquals(2, classes.getCount());
		classes.performItemClick(null, 0, 0);
		ListView offers = (ListView) activity.findViewById(R.id.lv_good_classes_detail);
		// The offer list only gets an adapter once the server reply has been handled on the main
		// looper, so reading it earlier would fail.
		TestSupport.waitUntil(() -> offers.getAdapter() != null);
		View row = offers.getAdapter().getView(0, null, offers);
		TextView title = (TextView) row.findViewById(R.id.tv_goodclass_listitem_detele_title);
		assertEquals("英语二级提高班", title.getText().toString());
		// Tapping the title, not the row, must start the detail with the offer id and class code
		// as extras and finish the offer screen.
		title.performClick();
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(Notice_deteail_Activity.class.getName(), next.getComponent().getClassName());
		assertEquals("P3001", next.getStringExtra("notice_detaail_pushclassid"));
		assertEquals("C1001", next.getStringExtra("notice_detaail_classcode"));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void detailShowsPicturesCommentsAndOpensThePagerAtTheTappedPicture() throws Exception {
		Notice_deteail_Activity activity = openDetail();
		assertEquals("每周六 09:00-10:30", text(activity, R.id.tv_notice_deteail_time));
		ListView comments = (ListView) activity.findViewById(R.id.lv_notice_deteail_comments);
		assertEquals("张伟:时间合适，报名了。", commentText(comments, 0).toString());
		// Row 1 is a reply; its emoticon token stays in the text while exactly one ImageSpan draws
		// it.
		CharSequence reply = commentText(comments, 1);
		assertEquals("陈静回复张伟:我们也报了[weixiao]", reply.toString());
		assertEquals(1, ((Spanned) reply).getSpans(0, reply.length(), ImageSpan.class).length);
		// Tapping picture row 1 must open the pager dialog on item 1 of its two pages, not on the
		// first.
		images(activity).performItemClick(null, 1, 0);
		ViewPager pager = (ViewPager) ShadowDialog.getLatestDialog().findViewById(R.id.vp_dialog_notice_activity_photo);
		assertEquals(2, pager.getAdapter().getCount());
		assertEquals(1, pager.getCurrentItem());
	}

	@Test
	public void pickedPicturesAreAddedAndThePushedOfferShowsTheChosenClass() throws Exception {
		// Three copies of the sample picture in the shared pictures folder give the album picker
		// something to list; only the first two are picked.
		File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
		dir.mkdirs();
		for (String name : new String[] { "a.png", "b.png", "c.png" }) {
			Files.copy(new File("stubs/server/files/push1.png").toPath(), new File(dir, name).toPath());
		}
		Notice_deteail_Activity activity = openDetail();
		addPhoto(activity, R.id.txt_album_di);
		Dialog picker = ShadowDialog.getLatestDialog();
		GridView gv = (GridView) picker.findViewById(R.id.gv_check_img);
		for (int i = 0; i < 2; i++) {
			gv.getAdapter().getView(i, null, gv).findViewById(R.id.id_item_image).performClick();
		}
		picker.findViewById(R.id.tv_check_img_complete).performClick();
		// After completing, the picture list has 4 rows where it had 2.
		assertEquals(4, images(activity).getCount());

		// Pushing sends the offer, class and picked pictures; the server appends each upload to
		// the offer's attachImg and records the push, and the app then opens the pushed-class list
		// with type "1".
		activity.findViewById(R.id.btn_notice_deteail_push).performClick();
		Intent next = TestSupport.nextStarted();
		assertEquals(ClassInfoActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("1", next.getStringExtra("type"));
		// the two pictures went up with the push
		Notice_deteail_Activity again = Robolectric.buildActivity(Notice_deteail_Activity.class, activity.getIntent())
				.setup().get();
		// A fresh detail screen on the same intent reloads from the server, so reaching 4 rows
		// shows the uploads were stored there.
		TestSupport.waitUntil(() -> images(again).getCount() == 4);
		ClassInfoActivity info = Robolectric.buildActivity(ClassInfoActivity.class, next).setup().get();
		// The server groups pushes by offer, so this counts offers this teacher has pushed, not
		// push records.
		TestSupport.waitUntil(() -> info.classInfoBeans.size() == 1);
		ListView lv = (ListView) info.findViewById(R.id.lv_class_info);
		lv.performItemClick(null, 0, 0);
		ListView details = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv_class_info_details);
		// Row 1 of the detail dialog shows the class code after its label; the label and its
		// spacing are part of the expected text.
		assertEquals(2, details.getCount());
		assertEquals("班号　　C1001", ((TextView) details.getAdapter().getView(1, null, details)
				.findViewById(R.id.tv_adapter_class_info_details_list_code)).getText().toString());
	}

	@Test
	public void cameraAddsTheTakenPictureEvenToAnOfferWithNone() throws Exception {
		// P3002 starts with no pictures, so its only row is the add-photo text and the camera must
		// work from there.
		Notice_deteail_Activity activity = openDetail("P3002", 1); // its one row holds the add-photo text
		addPhoto(activity, R.id.txt_cancel_di); // 取消 closes the choice and opens nothing
		assertFalse(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
		assertNull(shadowOf(activity).getNextStartedActivity());
		addPhoto(activity, R.id.txt_photo_di);
		Intent capture = shadowOf(activity).getNextStartedActivity();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
		// The app chooses the capture's output file; the test writes the sample picture there
		// itself, since no camera runs under Robolectric, and then delivers RESULT_OK.
		Uri taken = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		Files.copy(new File("stubs/server/files/push1.png").toPath(), new File(taken.getPath()).toPath());
		shadowOf(activity).receiveResult(capture, Activity.RESULT_OK, null);
		ListView lv = images(activity);
		// After the result the list still has one row, and that row must show the picture.
		assertEquals(1, lv.getCount());
		ImageView row = (ImageView) lv.getAdapter().getView(0, null, lv).findViewById(R.id.img_head);
		// the 8 px picture itself, not the 60 px placeholder
		TestSupport.waitUntil(() -> row.getDrawable() != null && row.getDrawable().getIntrinsicWidth() == 8);
	}

	@Test
	public void removingAPushedClassAsksAndOnlyOkRemovesIt() throws Exception {
		// Opens the pushed-class list directly; the fresh server's sample data must already hold
		// one push by this teacher for the wait to end.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ClassInfoActivity.class).putExtra("type", "1");
		ClassInfoActivity activity = Robolectric.buildActivity(ClassInfoActivity.class, intent).setup().get();
		TestSupport.waitUntil(() -> activity.classInfoBeans.size() == 1);
		ListView lv = (ListView) activity.findViewById(R.id.lv_class_info);
		// This view in row 0 is the remove control; the same view is clicked twice below.
		View remove = lv.getAdapter().getView(0, null, lv).findViewById(R.id.img_class_infos_lesson_classPrice);
		remove.performClick();
		Dialog ask = ShadowDialog.getLatestDialog();
		assertEquals(activity.getString(R.string.pop30004), ((TextView) ask.findViewById(R.id.txt_title)).getText());
		// The left button cancels, so the row must survive.
		ask.findViewById(R.id.btn_dialog_style1_left).performClick();
		assertEquals(1, lv.getAdapter().getCount());
		remove.performClick();
		// Only the right button confirms, and the row is gone from the adapter at once, with no
		// wait on the server.
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_style1_right).performClick();
		assertEquals(0, lv.getAdapter().getCount());
	}

	private Notice_deteail_Activity openDetail() throws Exception {
		return openDetail("P3001", 2);
	}

	/**
	 * Opens the detail with the extras the offer screen passes, then waits until the picture list
	 * shows the expected row count from the server's reply.
	 */
	private Notice_deteail_Activity openDetail(String pushClassId, int rows) throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), Notice_deteail_Activity.class)
				.putExtra("notice_detaail_time", "每周六 09:00-10:30").putExtra("notice_detaail_useid", "T1001")
				.putExtra("notice_detaail_classcode", "C1001").putExtra("notice_detaail_pushclassid", pushClassId);
		Notice_deteail_Activity activity = Robolectric.buildActivity(Notice_deteail_Activity.class, intent).setup().get();
		TestSupport.waitUntil(() -> images(activity).getCount() == rows);
		return activity;
	}

	private static ListView images(Activity activity) {
		return (ListView) activity.findViewById(R.id.lv_notice_deteail_img);
	}

	/**
	 * Taps the add-photo text in row 0 of the picture list, then the given entry in the popup it
	 * opens (album, camera or cancel).
	 */
	private static void addPhoto(Activity activity, int choice) {
		ListView lv = images(activity);
		lv.getAdapter().getView(0, null, lv).findViewById(R.id.tv_good_class_listitem_img_logn_add_photo).performClick();
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(choice)
				.performClick();
	}

	/**
	 * The comment text of one row, from a view built fresh by the adapter.
	 */
	private static CharSequence commentText(ListView lv, int pos) {
		return ((TextView) lv.getAdapter().getView(pos, null, lv).findViewById(R.id.tv_txt_from_parent)).getText();
	}
}

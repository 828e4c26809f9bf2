/*
 * Drives the teacher's class screens against a PopServer that is started and logged into before
 * each test: the course menu opened from a class row, the homework list, grading answers in
 * WorksCheckListActivity, the answer picture pager, playing an answer's voice, and the exam list.
 * Lists fill from server replies after setup returns, so most checks wait with
 * TestSupport.waitUntil. Grading results are read back from the server through pop, so a test sees
 * what was stored and not only what the screen shows. The helpers open a check screen for a
 * homework, wait for its answer rows, read the resource a background came from and find one answer
 * in the server's list.
 */
package com.ixvano.popteacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.ixvano.popteacher.TestSupport.pop;
import static com.ixvano.popteacher.TestSupport.text;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixvano.popserver.PopServer;
import com.ixvano.popteacher.activity.GoodClassesActivity;
import com.ixvano.popteacher.activity.PopEnligshClass;
import com.ixvano.popteacher.activity.TestPerformanceActivity;
import com.ixvano.popteacher.activity.WorksCheckListActivity;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeworkAndExamsTest {
	/**
	 * Started in login and stopped in stop, once per test.
	 */
	private PopServer server;
	/**
	 * The main screen that login returns; courseMenu opens its first class row.
	 */
	private MainActivity main;

	@Before
	public void login() throws Exception {
		server = TestSupport.startServer();
		main = TestSupport.login("13800000001", "123456");
	}

	@After
	public void stop() {
		server.stop();
	}

	@Test
	public void theCourseMenuButtonsOpenTheirScreens() throws Exception {
		Dialog menu = courseMenu();
		int[] buttons = { R.id.iv_activity_courseselete_call_names, R.id.iv_activity_courseselete_test_performance,
				R.id.iv_activity_courseselete_Push_renewal };
		Class<?>[] screens = { PopEnligshClass.class, TestPerformanceActivity.class, GoodClassesActivity.class };
		for (int i = 0; i < buttons.length; i++) {
			menu.findViewById(buttons[i]).performClick();
			assertEquals(screens[i].getName(), TestSupport.nextStarted().getComponent().getClassName());
		}
		// These three buttons first show a second dialog with six entries; picking one of them
		// also opens PopEnligshClass.
		for (int button : new int[] { R.id.iv_activity_courseselete_show, R.id.iv_activity_courseselete_message,
				R.id.iv_activity_courseselete_task }) {
			menu.findViewById(button).performClick();
			ListView second = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv_dialog_classes_fragment_listview);
			assertEquals(6, second.getAdapter().getCount());
			// Position 5 is the sixth and last entry of that dialog.
			second.performItemClick(null, 5, 5);
			assertEquals(PopEnligshClass.class.getName(), TestSupport.nextStarted().getComponent().getClassName());
		}
		// The close button dismisses the menu itself.
		menu.findViewById(R.id.iv_activity_courseselete_close_activity).performClick();
		assertFalse(menu.isShowing());
	}

	@Test
	public void gradingAnUngradedAnswerWithThreeTrophiesAndACommentMakesItGraded() throws Exception {
		courseMenu().findViewById(R.id.iv_activity_courseselete_call_names).performClick();
		PopEnligshClass works = Robolectric.buildActivity(PopEnligshClass.class, TestSupport.nextStarted()).setup().get();
		ListView list = (ListView) works.findViewById(R.id.work_istView);
		// Waits for the two homework rows that arrive from the server.
		TestSupport.waitUntil(() -> list.getChildCount() == 2);
		View first = list.getChildAt(0);
		assertEquals("Unit 1 单词听写", text(first, R.id.txt_homeWorkName));
		// Row backgrounds tell the two homework rows apart, time_light for the first and time_gray
		// for the second, and only the first shows the red mark.
		assertEquals(R.drawable.time_light, background(first, R.id.is_gray));
		assertEquals(R.drawable.time_gray, background(list.getChildAt(1), R.id.is_gray));
		assertEquals(View.VISIBLE, first.findViewById(R.id.is_red).getVisibility());
		assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.is_red).getVisibility());
		// Tapping the first row passes its homeworkId H5001 on to the check screen.
		list.performItemClick(first, 0, 0);
		Intent intent = shadowOf(works).getNextStartedActivity();
		assertEquals("H5001", intent.getStringExtra("homeworkId"));

		ListView answers = answers(Robolectric.buildActivity(WorksCheckListActivity.class, intent).setup().get());
		// a row view the list hands on to another ungraded answer keeps none of the trophies lit for the first
		View reused = answers.getAdapter().getView(0, null, answers);
		// Lights the third trophy on a view built for position 0, then reuses that same view for
		// position 2 and submits; the toast asking for a score shows the reused row started again
		// with no score.
		reused.findViewById(R.id.img_score3).performClick();
		answers.getAdapter().getView(2, reused, answers).findViewById(R.id.txt_submit_comment).performClick();
		assertEquals("请选择评分", ShadowToast.getTextOfLatestToast());
		View row = answers.getChildAt(0);
		// The visible row 0 is still ungraded with its comment area hidden, so the refused submit
		// changed nothing.
		assertEquals("待批", text(row, R.id.txt_state));
		assertEquals(View.GONE, row.findViewById(R.id.lin_comment).getVisibility());
		// Three trophies and a comment on the real row; the submit sends both to the server.
		row.findViewById(R.id.img_score3).performClick();
		((EditText) row.findViewById(R.id.et_comment)).setText("听写全对 继续加油");
		row.findViewById(R.id.txt_submit_comment).performClick();

		// Waits until the reloaded row shows the graded state.
		TestSupport.waitUntil(() -> "已批".equals(text(answers.getChildAt(0), R.id.txt_state)));
		View graded = answers.getChildAt(0);
		assertEquals("听写全对 继续加油", text(graded, R.id.txt_comment_content));
		assertEquals(View.GONE, graded.findViewById(R.id.rel_batch).getVisibility());
		int[] trophies = { R.id.light_img1, R.id.light_img2, R.id.light_img3, R.id.light_img4, R.id.light_img5 };
		// With a score of 3, trophies 1 to 3 are light and 4 to 5 gray.
		for (int i = 0; i < 5; i++) {
			assertEquals(i < 3 ? R.drawable.small_trophy_light : R.drawable.small_trophy_gray, background(graded, trophies[i]));
		}
		// The server's record for A6001: isCorrected moved from 1 to 2, scores is 3 and the
		// comment is kept.
		JsonObject kept = answer("A6001");
		assertEquals("2", kept.get("isCorrected").getAsString());
		assertEquals("3", kept.get("scores").getAsString());
		assertEquals("听写全对 继续加油", kept.get("comment").getAsString());
	}

	@Test
	public void theCommentPanelCountsItsLitTrophiesAndRefusesNone() throws Exception {
		WorksCheckListActivity check = open("H5001");
		ListView answers = answers(check);
		// a graded comment opens the panel with its text and its score
		answers.getChildAt(1).findViewById(R.id.lin_comment).performClick();
		assertEquals(View.VISIBLE, check.lin_act_comment_edit.getVisibility());
		assertEquals("写得很好", check.et_act_comment.getText().toString());
		// scores and the per-trophy flags are activity fields; a graded score of 4 lights the
		// fourth flag but not the fifth.
		assertEquals(4, check.scores);
		assertTrue(check.img_score4_flag && !check.img_score5_flag);
		// Tapping the second trophy lowers the score: the second lights and the third turns gray.
		check.image_score2.performClick();
		assertEquals(R.drawable.trophy_light, shadowOf(check.image_score2.getBackground()).getCreatedFromResId());
		assertEquals(R.drawable.trophy_gray, shadowOf(check.image_score3.getBackground()).getCreatedFromResId());
		check.et_act_comment.setText(""); // a grade needs no comment
		check.findViewById(R.id.txt_act_submit_comment).performClick();
		// The server keeps score 2 with an empty comment, and the panel closes after the submit.
		TestSupport.waitUntil(() -> "2".equals(answer("A6002").get("scores").getAsString()));
		assertEquals("", answer("A6002").get("comment").getAsString());
		assertEquals(View.GONE, check.lin_act_comment_edit.getVisibility());

		// btn_batch opens it with no trophy lit: submit sends nothing
		answers.getChildAt(0).findViewById(R.id.btn_batch).performClick();
		// btn_batch points the panel at the row's answer through answerId.
		assertEquals("A6001", check.answerId);
		check.findViewById(R.id.txt_act_submit_comment).performClick();
		// With no trophy lit the submit is refused: the panel stays open and the server still has
		// isCorrected 1.
		assertEquals("请选择评分", ShadowToast.getTextOfLatestToast());
		assertEquals(View.VISIBLE, check.lin_act_comment_edit.getVisibility());
		assertEquals("1", answer("A6001").get("isCorrected").getAsString());
	}

	@Test
	public void aTappedPictureOpensThePagerAtIt() throws Exception {
		View row = answers(open("H5001")).getChildAt(0);
		GridView grid = (GridView) row.findViewById(R.id.grid_view_answord_image);
		// Row 0's answer has two pictures; tapping the second opens a pager dialog showing page 1,
		// the same index.
		assertEquals(2, grid.getAdapter().getCount());
		grid.performItemClick(null, 1, 1);
		ViewPager pager = (ViewPager) ShadowDialog.getLatestDialog().findViewById(R.id.vp_dialog_notice_activity_photo);
		assertEquals(2, pager.getAdapter().getCount());
		assertEquals(1, pager.getCurrentItem());
	}

	@Test
	public void theVoicePlaysFromTheServerOnceThenFromItsDownloadedCopy() throws Exception {
		// The answer's voice URL and its cached copy must both be registered with
		// ShadowMediaPlayer, here with a 3000 ms duration and no prepare delay, before either can
		// be played.
		String url = "http://popmobile.example/popschool/files/voice1.wav";
		File cached = new File(Popteacher.getImgDir() + "classfragmentcourse_voice/voiceA6001.mp3");
		// Deleting the cached copy first makes the first play go to the URL.
		cached.delete();
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(3000, 0));
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(cached.getPath()), new ShadowMediaPlayer.MediaInfo(3000, 0));
		WorksCheckListActivity check = open("H5001");
		View play = answers(check).getChildAt(0).findViewById(R.id.iv_classes_fragment_listitem_voice_play);
		assertEquals(View.VISIBLE, play.getVisibility());
		play.performClick();
		assertFalse(check.mediaPlayer_item.isPlaying()); // prepared off the UI thread, then started
		// Idling the main looper runs the start posted after preparing.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(check.mediaPlayer_item.isPlaying());
		assertEquals(DataSource.toDataSource(url), shadowOf(check.mediaPlayer_item).getDataSource());
		// The download path is also written to the db preferences under
		// sendactivity_edtoer_db_file.
		assertEquals(cached.getPath(), RuntimeEnvironment.getApplication().getSharedPreferences("db", Context.MODE_PRIVATE)
				.getString("sendactivity_edtoer_db_file", null));
		long size = new File("stubs/server/files/voice1.wav").length();
		// The download is complete once the cached file has the same length as the served
		// voice1.wav.
		TestSupport.waitUntil(() -> cached.length() == size);
		// A second tap plays from the local copy instead of the URL.
		play.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(DataSource.toDataSource(cached.getPath()), shadowOf(check.mediaPlayer_item).getDataSource());
		assertTrue(check.mediaPlayer_item.isPlaying());
	}

	@Test
	public void theExamsListShowsTheTeachersExamsByDate() throws Exception {
		courseMenu().findViewById(R.id.iv_activity_courseselete_test_performance).performClick();
		TestPerformanceActivity exams = Robolectric.buildActivity(TestPerformanceActivity.class, TestSupport.nextStarted())
				.setup().get();
		ListView list = (ListView) exams.findViewById(R.id.lv_testperformance);
		// Waits for the two exams from the server; row 1 shows title, date, and a label built from
		// a fixed text, spaces and the date.
		TestSupport.waitUntil(() -> list.getChildCount() == 2);
		View row = list.getChildAt(1);
		assertEquals("期末考试", text(row, R.id.tv_adapter_estperformancedetele_title));
		assertEquals("2015-06-28", text(row, R.id.tv_adapter_estperformancedetele_time));
		assertEquals("测试成绩   2015-06-28", text(row, R.id.tv_adapter_estperformancedetele_className));
	}

	/** The course menu, opened from the first class row of the main screen. */
	private Dialog courseMenu() {
		((ListView) main.findViewById(R.id.lv_main_classes)).performItemClick(null, 0, 0);
		// The menu is the newest dialog once the row is tapped.
		return ShadowDialog.getLatestDialog();
	}

	/**
	 * Opens the check screen directly for a homework, skipping the menu and the homework list.
	 */
	private static WorksCheckListActivity open(String homeworkId) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), WorksCheckListActivity.class);
		return Robolectric.buildActivity(WorksCheckListActivity.class, intent.putExtra("homeworkId", homeworkId)).setup().get();
	}

	private static ListView answers(WorksCheckListActivity check) throws Exception {
		ListView answers = (ListView) check.findViewById(R.id.work_check_listView);
		// Waits for three answers in the adapter and at least two laid-out rows, since the tests
		// read getChildAt(0) and getChildAt(1).
		TestSupport.waitUntil(() -> answers.getCount() == 3 && answers.getChildCount() > 1);
		return answers;
	}

	private static int background(View row, int id) {
		// Returns the resource id a view's background was created from, so drawables compare by
		// id.
		return shadowOf(row.findViewById(id).getBackground()).getCreatedFromResId();
	}

	private static JsonObject answer(String answerId) throws Exception {
		// Fetches the server's answers for H5001 and returns the one with answerId; an absent id
		// fails the test with that id as the message.
		for (JsonElement e : new JsonParser().parse(pop("commitHomeworkList&homeworkId=H5001")).getAsJsonObject()
				.getAsJsonArray("data")) {
			if (e.getAsJsonObject().get("answerId").getAsString().equals(answerId)) {
				return e.getAsJsonObject();
			}
		}
		throw new AssertionError(answerId);
	}
}

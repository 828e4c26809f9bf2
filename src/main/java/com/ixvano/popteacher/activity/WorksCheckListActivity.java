/*
 * Lists the student submissions for the homework whose id arrives in the homeworkId extra, and
 * lets the teacher score one with one to five trophies plus a text comment. loadList fetches the
 * rows and hands this activity to the row adapter. The submit button reads the answerId and
 * parentId fields, so they must already be set when it is pressed. Submitting posts the score and
 * comment, then hides the comment box and the keyboard. The whole list is reloaded once the server
 * accepts the comment.
 */
package com.ixvano.popteacher.activity;

import android.app.Dialog;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.ixvano.popteacher.Popteacher;
import com.ixvano.popteacher.R;
import com.ixvano.popteacher.adapter.Adapter_Works_Check_ListView;
import com.ixvano.popteacher.adapter.CourseListviewDialogAdapter;
import com.ixvano.popteacher.entity.CommitHomeworkList;
import com.ixvano.popteacher.utils.CommonMethod;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;

import java.net.URLEncoder;
import java.util.List;

/**
 * 一次作业的学生提交列表：批改（奖杯评分 + 点评）、看图、听语音
 */
public class WorksCheckListActivity extends BaseActivity {
	public MediaPlayer mediaPlayer_item = new MediaPlayer();
	public AnimationDrawable animation_item;
	public View lin_act_comment_edit;
	public EditText et_act_comment;
	public View image_score1, image_score2, image_score3, image_score4, image_score5;
	/**
	 * Sent as they stand by the submit button, so they must name the submission being commented on
	 * before it is pressed.
	 */
	public String answerId, parentId;
	public int scores;
	/**
	 * The trophy listeners always set these as a prefix: the first n are true and the rest false.
	 */
	public boolean img_score1_flag, img_score2_flag, img_score3_flag, img_score4_flag, img_score5_flag;
	private ListView work_check_listView;
	private String homeworkId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_work_check_list);
		homeworkId = getIntent().getStringExtra("homeworkId");
		work_check_listView = (ListView) findViewById(R.id.work_check_listView);
		lin_act_comment_edit = findViewById(R.id.lin_act_comment_edit);
		et_act_comment = (EditText) findViewById(R.id.et_act_comment);
		image_score1 = findViewById(R.id.image_score1);
		image_score2 = findViewById(R.id.image_score2);
		image_score3 = findViewById(R.id.image_score3);
		image_score4 = findViewById(R.id.image_score4);
		image_score5 = findViewById(R.id.image_score5);
		// Order matters, because the trophy at index i stands for a score of i + 1.
		final View[] images = { image_score1, image_score2, image_score3, image_score4, image_score5 };
		for (int i = 0; i < images.length; i++) {
			// Captured per trophy because the listener runs long after the loop ends; tapping the
			// third trophy gives n = 3.
			final int n = i + 1;
			images[i].setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// 点亮第 1..n 个奖杯
					for (int j = 0; j < images.length; j++) {
						// Example n = 3: indices 0 to 2 turn light and 3 and 4 turn gray, so
						// tapping a lower trophy lowers the score again.
						images[j].setBackgroundResource(j < n ? R.drawable.trophy_light : R.drawable.trophy_gray);
					}
					img_score1_flag = n >= 1;
					img_score2_flag = n >= 2;
					img_score3_flag = n >= 3;
					img_score4_flag = n >= 4;
					img_score5_flag = n >= 5;
				}
			});
		}
		// 提交点评：评分是点亮的奖杯数
		findViewById(R.id.txt_act_submit_comment).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Counting the true flags gives the last trophy tapped; it stays 0 if none was
				// tapped, and then no request is sent.
				boolean[] flags = { img_score1_flag, img_score2_flag, img_score3_flag, img_score4_flag,
						img_score5_flag };
				scores = 0;
				for (boolean flag : flags) {
					if (flag) {
						scores++;
					}
				}
				if (scores == 0) {
					CommonMethod.StartTosoat(WorksCheckListActivity.this, "请选择评分");
					return;
				}
				// The comment is trimmed and URL-encoded before sending. The box is cleared and
				// hidden as soon as the request starts, without waiting for the reply.
				submitComment(answerId, parentId, scores,
						URLEncoder.encode(et_act_comment.getEditableText().toString().trim()));
				et_act_comment.setText("");
				lin_act_comment_edit.setVisibility(View.GONE);
				closeInputMethod();
			}
		});
		loadList();
	}

	private void loadList() {
		Ion.with(this).load(Popteacher.SERVER_URL + "pop?action=commitHomeworkList")
				.setBodyParameter("homeworkId", homeworkId)
				.asString().setCallback(new FutureCallback<String>() {
					@Override
					public void onCompleted(Exception e, String result) {
						if (refused(e, result)) {
							return;
						}
						// Only the reply's data member is turned into CommitHomeworkList items,
						// and a new adapter is set on every load.
						List<CommitHomeworkList> list = new Gson().fromJson(
								new JsonParser().parse(result).getAsJsonObject().get("data"),
								new TypeToken<List<CommitHomeworkList>>() {
								}.getType());
						work_check_listView.setAdapter(new Adapter_Works_Check_ListView(
								WorksCheckListActivity.this, list, WorksCheckListActivity.this));
					}
				});
	}

	/**
	 * 大图浏览：从点中的那张开始，点图片关闭
	 */
	public void DialogShow(int position, List<String> images) {
		// Builds one page per image. Each page's tag holds a
		// CourseListviewDialogAdapter.ViewHolder pointing at its image view, and the dialog itself
		// is handed to the pager adapter along with the pages.
		Dialog dialog = new Dialog(this, R.style.MyDialog);
		View view = getLayoutInflater().inflate(R.layout.dialog_notice_activity_viewpager, null);
		ViewPager pager = (ViewPager) view.findViewById(R.id.vp_dialog_notice_activity_photo);
		View[] views = new View[images.size()];
		for (int i = 0; i < views.length; i++) {
			views[i] = getLayoutInflater().inflate(R.layout.activity_notice_showdialog_imageview, null);
			CourseListviewDialogAdapter.ViewHolder holder = new CourseListviewDialogAdapter().new ViewHolder();
			holder.iv_notice_showdialog_imageview = (ImageView) views[i]
					.findViewById(R.id.iv_notice_showdialog_imageview);
			views[i].setTag(holder);
		}
		pager.setAdapter(new CourseListviewDialogAdapter(this, views, images, dialog));
		// Called after setAdapter, because a pager has no pages to select until an adapter is set.
		pager.setCurrentItem(position);
		dialog.setContentView(view);
		dialog.show();
	}

	/**
	 * 把第 pos 行（列表位置比适配器的位置多 2）滚到点评框的上方
	 */
	public void getPositionView(final int pos, final int rowHeight) {
		// Deferred with post so the scroll runs on a later turn of the UI thread, after the caller
		// has returned.
		work_check_listView.post(new Runnable() {
			@Override
			public void run() {
				// Puts the row's top at listHeight - rowHeight, so its bottom meets the list's
				// bottom edge; for a 1000 px list and a 150 px row, the top lands at 850 px.
				work_check_listView.setSelectionFromTop(pos - 2, work_check_listView.getHeight() - rowHeight);
			}
		});
	}

	/**
	 * Asks for the soft keyboard for the given box as an implicit request, not a forced one.
	 */
	public void openInputMethod(EditText editText) {
		((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).showSoftInput(editText,
				InputMethodManager.SHOW_IMPLICIT);
	}

	/**
	 * Uses the comment box's window token, which every view in this window shares.
	 */
	public void closeInputMethod() {
		((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
				et_act_comment.getWindowToken(), 0);
	}

	/**
	 * 提交评分和点评（comment 已 URL 编码），成功后重新加载列表
	 */
	public void submitComment(String answerId, String parentId, int scores, String comment) {
		// The parameters shadow the fields of the same names; the score is sent as decimal text,
		// for example "3".
		Ion.with(this).load(Popteacher.SERVER_URL + "pop?action=commentHomework")
				.setBodyParameter("answerId", answerId)
				.setBodyParameter("parentId", parentId)
				.setBodyParameter("scores", "" + scores)
				.setBodyParameter("comment", comment)
				.asString().setCallback(new FutureCallback<String>() {
					@Override
					public void onCompleted(Exception e, String result) {
						if (refused(e, result)) {
							return;
						}
						// Reloads only on success, so the new score and comment appear only after
						// the server has taken them.
						loadList();
					}
				});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Frees the player held for the rows; it must not be used after this.
		mediaPlayer_item.release();
	}
}

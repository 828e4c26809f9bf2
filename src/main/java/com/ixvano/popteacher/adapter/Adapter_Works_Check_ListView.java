/*
 * Builds each row of a teacher's homework-check list: one student's submission, with its name,
 * time, text, head picture, photo thumbnails, an optional voice clip, and either the saved grade
 * or a pending-grading panel. getView binds a CommitHomeworkList to a recycled ViewHolder and
 * attaches click handlers that read or write state on the hosting WorksCheckListActivity: its
 * single MediaPlayer, current playback animation, shared comment editor, score flags and the
 * answer and parent ids being graded. A voice tap goes through DownMusic and PlayMusic, which keep
 * one cached file per answer id and play through the activity's player. Grading inside a row is
 * tracked by five boolean flags on the ViewHolder, and the submit handler turns them into a 1 to 5
 * score for act.submitComment.
 */
package com.ixvano.popteacher.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.ixvano.library.Db;
import com.ixvano.popteacher.Popteacher;
import com.ixvano.popteacher.R;
import com.ixvano.popteacher.activity.WorksCheckListActivity;
import com.ixvano.popteacher.entity.CommitHomeworkList;
import com.ixvano.popteacher.fragment.view.DEditText;
import com.ixvano.popteacher.utils.CommonMethod;
import com.ixvano.popteacher.utils.TextViewUtil;

import java.io.File;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * Grading state is split in two: flags typed into a row live on that row's ViewHolder, while the
 * editor opened by the batch button or the comment area uses fields on the activity, so the two
 * never share a score.
 */
public class Adapter_Works_Check_ListView extends BaseAdapter {
	private String TAG = "Adapter_Works_Check_ListView";
	private Context context;
	private WorksCheckListActivity act;
	private List<CommitHomeworkList> list;
	private AnimationDrawable animationDrawable;

	/**
	 * The list is kept by reference and read on every getCount and getView, so changes made to it
	 * appear after the owner calls notifyDataSetChanged; context is used for inflating and Ion
	 * loads, act for the shared player, editor and dialogs.
	 */
	public Adapter_Works_Check_ListView(Context context,
			List<CommitHomeworkList> list, WorksCheckListActivity act) {
		this.context = context;
		this.act = act;
		this.list = list;
	}

	@Override
	public int getCount() {
		// A null list is treated as empty, so the ListView asks for no rows.
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		// Indexes straight into the list, so position must be below getCount().
		return list == null ? null : list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Binds one row: it inflates or reuses a view, fills it from list.get(position), then
	 * registers every click handler again, so handlers from the row's previous item are replaced
	 * rather than added to.
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder itemHolder = null;
		// First use of this row view: inflate the layout and look up each child once, keeping them
		// in a ViewHolder stored as the view's tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_works_check_list, parent, false);
			itemHolder = new ViewHolder();
			itemHolder.head_pic = (ImageView) convertView
					.findViewById(R.id.head_pic);
			itemHolder.lin_comment = (LinearLayout) convertView
					.findViewById(R.id.lin_comment);
			itemHolder.work_check_listitem_photo = (LinearLayout) convertView
					.findViewById(R.id.work_check_listitem_photo);
			itemHolder.lin_comment_edit = (LinearLayout) convertView
					.findViewById(R.id.lin_comment_edit);
			itemHolder.et_comment = (DEditText) convertView
					.findViewById(R.id.et_comment);
			itemHolder.rel_batch = (RelativeLayout) convertView
					.findViewById(R.id.rel_batch);

			itemHolder.img1 = (ImageView) convertView.findViewById(R.id.img1);
			itemHolder.img2 = (ImageView) convertView.findViewById(R.id.img2);
			itemHolder.img3 = (ImageView) convertView.findViewById(R.id.img3);
			itemHolder.img4 = (ImageView) convertView.findViewById(R.id.img4);

			itemHolder.img_score1 = (ImageButton) convertView
					.findViewById(R.id.img_score1);
			itemHolder.img_score2 = (ImageButton) convertView
					.findViewById(R.id.img_score2);
			itemHolder.img_score3 = (ImageButton) convertView
					.findViewById(R.id.img_score3);
			itemHolder.img_score4 = (ImageButton) convertView
					.findViewById(R.id.img_score4);
			itemHolder.img_score5 = (ImageButton) convertView
					.findViewById(R.id.img_score5);
			itemHolder.light_img1 = (ImageView) convertView
					.findViewById(R.id.light_img1);
			itemHolder.light_img2 = (ImageView) convertView
					.findViewById(R.id.light_img2);
			itemHolder.light_img3 = (ImageView) convertView
					.findViewById(R.id.light_img3);
			itemHolder.light_img4 = (ImageView) convertView
					.findViewById(R.id.light_img4);
			itemHolder.light_img5 = (ImageView) convertView
					.findViewById(R.id.light_img5);
			itemHolder.txt_submit_comment = (TextView) convertView
					.findViewById(R.id.txt_submit_comment);
			itemHolder.txt_studentName = (TextView) convertView
					.findViewById(R.id.txt_studentName);
			itemHolder.txt_commiteTime = (TextView) convertView
					.findViewById(R.id.txt_commiteTime);
			itemHolder.txt_comment_content = (TextView) convertView
					.findViewById(R.id.txt_comment_content);
			itemHolder.txt_state = (TextView) convertView
					.findViewById(R.id.txt_state);
			itemHolder.txt_messageDesc = (TextView) convertView
					.findViewById(R.id.txt_messageDesc);
			itemHolder.btn_batch = (Button) convertView
					.findViewById(R.id.btn_batch);

			itemHolder.iv_classes_fragment_listitem_voice_play = (ImageButton) convertView
					.findViewById(R.id.iv_classes_fragment_listitem_voice_play);
			itemHolder.tv_classes_fragment_listitem_voice_time = (TextView) convertView
					.findViewById(R.id.tv_classes_fragment_listitem_voice_time);
			itemHolder.attachItemImg = new ArrayList<String>();
			itemHolder.thumbItemImg = new ArrayList<String>();
			itemHolder.grid_view_answord_image = (GridView) convertView
					.findViewById(R.id.grid_view_answord_image);
			convertView.setTag(itemHolder);
		} else {
			itemHolder = (ViewHolder) convertView.getTag();
			// A recycled row gets fresh URL lists and an empty photo grid, so an item with no
			// pictures does not show the thumbnails of the item that used this view before.
			itemHolder.attachItemImg = new ArrayList<String>();
			itemHolder.thumbItemImg = new ArrayList<String>();
			itemHolder.grid_view_answord_image.setAdapter(new PugListAdapter(
					act, null));
			// Its grading starts over too: no trophy lit and no comment, so nothing tapped for
			// the previous student is submitted for this one.
			itemHolder.img_score1_flag = itemHolder.img_score2_flag = itemHolder.img_score3_flag = false;
			itemHolder.img_score4_flag = itemHolder.img_score5_flag = false;
			itemHolder.img_score1.setBackgroundResource(R.drawable.trophy_gray);
			itemHolder.img_score2.setBackgroundResource(R.drawable.trophy_gray);
			itemHolder.img_score3.setBackgroundResource(R.drawable.trophy_gray);
			itemHolder.img_score4.setBackgroundResource(R.drawable.trophy_gray);
			itemHolder.img_score5.setBackgroundResource(R.drawable.trophy_gray);
			itemHolder.et_comment.setText("");

		}
		final CommitHomeworkList commitHomeworkList = list.get(position);
		// 获取作业数据
		if (commitHomeworkList != null) {
			// 语音播放时间，作业提交时间，学生姓名，作业描述，学生头像
			itemHolder.tv_classes_fragment_listitem_voice_time
					.setText(commitHomeworkList.getAudioLen() + "\"");
			itemHolder.txt_commiteTime.setText(commitHomeworkList
					.getCommiteTime());
			itemHolder.txt_studentName.setText(commitHomeworkList
					.getStudentName());
			itemHolder.txt_messageDesc.setText(TextViewUtil
					.convertNormalStringToSpannableString(commitHomeworkList
							.getMessageDesc(), context));
			// 判断点评是否显示
			if (commitHomeworkList.getIsCorrected().endsWith("2")) {
				itemHolder.txt_state.setText("已批");
				// getScores() must be text holding an int here; only 1 to 5 light trophies in the
				// switch below.
				int scores = Integer.parseInt(commitHomeworkList.getScores());
				itemHolder.lin_comment.setVisibility(View.VISIBLE);
				itemHolder.rel_batch.setVisibility(View.GONE);
				itemHolder.txt_comment_content.setText(TextViewUtil
						.convertNormalStringToSpannableString(
								commitHomeworkList.getComment(), context));
				// The score lights that many small trophies from the left and greys the rest, e.g.
				// 3 lights light_img1 to light_img3 and greys 4 and 5; any other value, such as 0,
				// greys all five.
				switch (scores) {
				case 1:
					itemHolder.light_img1
							.setBackgroundResource(R.drawable.small_trophy_light);
					itemHolder.light_img2
							.setBackgroundResource(R.drawable.small_trophy_gray);
					itemHolder.light_img3
							.setBackgroundResource(R.drawable.small_trophy_gray);
					itemHolder.light_img4
							.setBackgroundResource(R.drawable.small_trophy_gray);
					itemHolder.light_img5
							.setBackgroundResource(R.drawable.small_trophy_gray);
					break;
				case 2:
					itemHolder.light_img1
							.setBackgroundResource(R.drawable.small_trophy_light);
					itemHolder.light_img2
							.setBackgroundResource(R.drawable.small_trophy_light);
					itemHolder.light_img3
							.setBackgroundResource(R.drawable.small_trophy_gray);
					itemHolder.light_img4
							.setBackgroundResource(R.drawable.small_trophy_gray);
					itemHolder.light_img5
							.setBackgroundResource(R.drawable.small_trophy_gray);
					break;
				case 3:
					itemHolder.light_img1
							.setBackgroundResource(R.drawable.small_trophy_light);
					itemHolder.light_img2
							.setBackgroundResource(R.drawable.small_trophy_light);
					itemHolder.light_img3
							.setBackgroundResource(R.drawable.small_trophy_light);
					itemHolder.light_img4
							.setBackgroundResource(R.drawable.small_trophy_gray);
					itemHolder.light_img5
							.setBackgroundResource(R.drawable.small_trophy_gray);
					break;
				case 4:
					itemHolder.light_img1
							.setBackgroundResource(R.drawable.small_trophy_light);
					itemHolder.light_img2
							.setBackgroundResource(R.drawable.small_trophy_light);
					itemHolder.light_img3
							.setBackgroundResource(R.drawable.small_trophy_light);
					itemHolder.light_img4
							.setBackgroundResource(R.drawable.small_trophy_light);
					itemHolder.light_img5
							.setBackgroundResource(R.drawable.small_trophy_gray);
					break;
				case 5:
					itemHolder.light_img1
							.setBackgroundResource(R.drawable.small_trophy_light);
					itemHolder.light_img2
							.setBackgroundResource(R.drawable.small_trophy_light);
					itemHolder.light_img3
							.setBackgroundResource(R.drawable.small_trophy_light);
					itemHolder.light_img4
							.setBackgroundResource(R.drawable.small_trophy_light);
					itemHolder.light_img5
							.setBackgroundResource(R.drawable.small_trophy_light);
					break;
				default:
					itemHolder.light_img1
							.setBackgroundResource(R.drawable.small_trophy_gray);
					itemHolder.light_img2
							.setBackgroundResource(R.drawable.small_trophy_gray);
					itemHolder.light_img3
							.setBackgroundResource(R.drawable.small_trophy_gray);
					itemHolder.light_img4
							.setBackgroundResource(R.drawable.small_trophy_gray);
					itemHolder.light_img5
							.setBackgroundResource(R.drawable.small_trophy_gray);
					break;
				}
			} else {
				// Ungraded work hides the saved comment and shows the batch panel that opens the
				// grading editor.
				itemHolder.txt_state.setText("待批");
				itemHolder.lin_comment.setVisibility(View.GONE);
				itemHolder.rel_batch.setVisibility(View.VISIBLE);
			}
			// 回答id
			final String answerId = commitHomeworkList.getAnswerId();

			// 判断录音时间是否为空，让播放按钮是否显示
			if ((commitHomeworkList.getAudioLen() != null)
					&& !commitHomeworkList.getAudioLen().equals("")
					&& !commitHomeworkList.getAudio().equals("")
					&& !commitHomeworkList.getAudioLen().equals("0")) {
				// The play button and length only appear when getAudioLen() is non-null, not empty
				// and not "0" and getAudio() is not empty; the text above shows the length with a
				// trailing quote, e.g. "12" displays as 12".
				itemHolder.iv_classes_fragment_listitem_voice_play
						.setVisibility(View.VISIBLE);
				itemHolder.tv_classes_fragment_listitem_voice_time
						.setVisibility(View.VISIBLE);
			} else {
				itemHolder.iv_classes_fragment_listitem_voice_play
						.setVisibility(View.GONE);
				itemHolder.tv_classes_fragment_listitem_voice_time
						.setVisibility(View.GONE);
			}

			// 播放录音
			final ViewHolder itemHolder1 = itemHolder;
			// All rows share act.mediaPlayer_item and act.animation_item, so one click stops
			// whatever clip or animation another row started before playing this answer's clip.
			itemHolder.iv_classes_fragment_listitem_voice_play
					.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							Log.e(TAG,
									"iv_classes_fragment_listitem_voice_play onClick start");
							// 播放前进行动画
							act.mediaPlayer_item
									.setOnPreparedListener(new OnPreparedListener() {
										@Override
										public void onPrepared(MediaPlayer mp) {
											// Playback starts only once preparation ends; the
											// button then gets the animation drawable, which is
											// stored on the activity so a later click or the
											// completion listener can stop it.
											mp.start();
											itemHolder1.iv_classes_fragment_listitem_voice_play
													.setBackgroundResource(R.drawable.animation);
											act.animation_item = (AnimationDrawable) itemHolder1.iv_classes_fragment_listitem_voice_play
													.getBackground();
											act.animation_item.start();
										}
									});
							// 播放完成后取消动画
							act.mediaPlayer_item
									.setOnCompletionListener(new OnCompletionListener() {
										@Override
										public void onCompletion(MediaPlayer mp) {
											// On completion the animation stops and
											// selectDrawable(0) puts the button back on its first
											// frame instead of leaving it on whichever frame was
											// showing.
											if (act.animation_item != null) {
												act.animation_item.stop();
												act.animation_item
														.selectDrawable(0);
											}

										}
									});

							// 动画是否进行
							if (act.animation_item != null) {
								// Resets the animation of the previous clip, which may belong to
								// another row, before a new clip begins.
								act.animation_item.stop();
								act.animation_item.selectDrawable(0);
							}
							// 声音播放
							if (act.mediaPlayer_item == null) {
								// The shared player is created the first time a row needs one.
								act.mediaPlayer_item = new MediaPlayer();
							}
							if (act.mediaPlayer_item.isPlaying()) {
								act.mediaPlayer_item.stop();
							}

							// DownMusic writes to the same path, e.g. answer id 57 maps to
							// getImgDir() + "classfragmentcourse_voice/voice57.mp3", so a clip
							// heard once is later played from disk.
							String name = "voice" + answerId;
							File soundFile = new File(Popteacher.getImgDir()
									+ "classfragmentcourse_voice/" + name
									+ ".mp3");

							// With no cached file, the download starts and the clip is streamed
							// from its URL at the same moment, since the Ion write has not
							// finished when PlayMusic runs.
							if (soundFile.exists()) {
								PlayMusic("" + soundFile);
							} else {
								DownMusic(commitHomeworkList);
								PlayMusic(commitHomeworkList.getAudio());
							}
						}
					});

			// 获取头像: a recycled row shows the default head until its own arrives, and a late
			// head of the row's previous student is dropped
			itemHolder.head_pic.setImageResource(R.drawable.iv_my_fragment_default_head);
			itemHolder.head_pic.setTag(commitHomeworkList.getHeadPic());
			Ion.with(context).load(commitHomeworkList.getHeadPic())
					.asBitmap()
					.setCallback(new FutureCallback<Bitmap>() {
						@Override
						public void onCompleted(Exception e, Bitmap result) {
							if (result != null && itemHolder1.head_pic.getTag() == commitHomeworkList.getHeadPic()) {
								itemHolder1.head_pic.setImageBitmap(result);
							}
						}
					});

			// 获取学生图片，并一一进行显示
			itemHolder.work_check_listitem_photo.setVisibility(View.GONE);
			// getAttachPics() must be non-null; with zero pictures the grid keeps whatever adapter
			// it already has, which on a recycled row is the empty one set above.
			int pugSize = commitHomeworkList.getAttachPics().length;
			if (pugSize != 0) {
				// Thumbnails feed the grid, while the full-size attachPics list is what a tap
				// opens, so both lists are meant to be in the same order.
				itemHolder.pugUrls = new ArrayList<String>(commitHomeworkList
						.getThumbImg().length);
				for (int i = 0, z = commitHomeworkList.getAttachPics().length; i < z; i++) {
					itemHolder.attachItemImg.add(i, commitHomeworkList
							.getAttachPics()[i]);

				}
				for (int i = 0, z = commitHomeworkList.getThumbImg().length; i < z; i++) {
					itemHolder.pugUrls.add(commitHomeworkList.getThumbImg()[i]);
				}
				itemHolder.grid_view_answord_image
						.setAdapter(new PugListAdapter(act, itemHolder.pugUrls));
				itemHolder.grid_view_answord_image
						.setOnItemClickListener(new OnItemClickListener() {

							@Override
							public void onItemClick(AdapterView<?> parent,
									View view, int position, long id) {
								// The tapped grid position indexes into the full-size picture
								// list, e.g. the third thumbnail opens attachItemImg.get(2).
								act.DialogShow(position,
										itemHolder1.attachItemImg);
							}
						});
			}
		}

		// These ids are captured per bind, so each handler below acts on the item this row held
		// when it was last bound, not on one bound later.
		final String parentId = commitHomeworkList.getParentId();
		final String answerId = commitHomeworkList.getAnswerId();
		// Passed to act.getPositionView together with the row height, e.g. row 0 passes 2.
		final int pos = position + 2;
		// The row view is captured so its height is read when the click happens, after layout, not
		// during binding.
		final View view = convertView;
		itemHolder.btn_batch.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The batch button toggles the activity's comment editor; opening it points
				// act.answerId and act.parentId at this answer and raises the keyboard, while
				// closing it only hides the editor and keyboard.
				if (act.lin_act_comment_edit.getVisibility() == View.GONE
						|| act.lin_act_comment_edit.getVisibility() == View.INVISIBLE) {
					act.lin_act_comment_edit.setVisibility(View.VISIBLE);
					act.et_act_comment.setFocusable(true);
					act.et_act_comment.setFocusableInTouchMode(true);
					act.et_act_comment.requestFocus();
					act.answerId = answerId;
					act.parentId = parentId;

					act.getPositionView(pos, view.getHeight());
					act.openInputMethod(act.et_act_comment);
				} else {
					act.lin_act_comment_edit.setVisibility(View.GONE);
					act.et_act_comment.setFocusable(false);
					act.et_act_comment.setFocusableInTouchMode(false);
					act.closeInputMethod();
				}

				// Whether the editor opens or closes, the activity's score state is cleared to 0
				// with five grey trophies, so a grade picked for another student is never carried
				// over.
				act.img_score1_flag = false;// 星星1
				act.img_score2_flag = false;
				act.img_score3_flag = false;
				act.img_score4_flag = false;
				act.img_score5_flag = false;
				act.scores = 0;
				act.image_score1.setBackgroundResource(R.drawable.trophy_gray);
				act.image_score2.setBackgroundResource(R.drawable.trophy_gray);
				act.image_score3.setBackgroundResource(R.drawable.trophy_gray);
				act.image_score4.setBackgroundResource(R.drawable.trophy_gray);
				act.image_score5.setBackgroundResource(R.drawable.trophy_gray);
			}
		});

		final ViewHolder itemHolder2 = itemHolder;
		// Tapping trophy n lights trophies 1 to n and greys the rest, keeping each flag in step
		// with its image; trophy one lights only itself and clears 2 to 5.
		itemHolder.img_score1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// 点亮评分trophy图标
				itemHolder2.img_score1
						.setBackgroundResource(R.drawable.trophy_light);
				itemHolder2.img_score1_flag = true;// 星星1，2，3，4，5状态
				itemHolder2.img_score2
						.setBackgroundResource(R.drawable.trophy_gray);
				itemHolder2.img_score2_flag = false;
				itemHolder2.img_score5
						.setBackgroundResource(R.drawable.trophy_gray);
				itemHolder2.img_score5_flag = false;
				itemHolder2.img_score4
						.setBackgroundResource(R.drawable.trophy_gray);
				itemHolder2.img_score4_flag = false;
				itemHolder2.img_score3
						.setBackgroundResource(R.drawable.trophy_gray);
				itemHolder2.img_score3_flag = false;
			}
		});

		// Trophy two lights 1 and 2 and clears 3 to 5.
		itemHolder.img_score2.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				itemHolder2.img_score2
						.setBackgroundResource(R.drawable.trophy_light);
				itemHolder2.img_score2_flag = true;
				itemHolder2.img_score1
						.setBackgroundResource(R.drawable.trophy_light);
				itemHolder2.img_score1_flag = true;
				itemHolder2.img_score5
						.setBackgroundResource(R.drawable.trophy_gray);
				itemHolder2.img_score5_flag = false;
				itemHolder2.img_score4
						.setBackgroundResource(R.drawable.trophy_gray);
				itemHolder2.img_score4_flag = false;
				itemHolder2.img_score3
						.setBackgroundResource(R.drawable.trophy_gray);
				itemHolder2.img_score3_flag = false;
			}
		});

		// Trophy three lights 1 to 3 and clears 4 and 5.
		itemHolder.img_score3.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				itemHolder2.img_score3
						.setBackgroundResource(R.drawable.trophy_light);
				itemHolder2.img_score3_flag = true;
				itemHolder2.img_score2
						.setBackgroundResource(R.drawable.trophy_light);
				itemHolder2.img_score2_flag = true;
				itemHolder2.img_score1
						.setBackgroundResource(R.drawable.trophy_light);
				itemHolder2.img_score1_flag = true;
				itemHolder2.img_score5
						.setBackgroundResource(R.drawable.trophy_gray);
				itemHolder2.img_score5_flag = false;
				itemHolder2.img_score4
						.setBackgroundResource(R.drawable.trophy_gray);
				itemHolder2.img_score4_flag = false;
			}
		});

		// Trophy four lights 1 to 4 and clears only 5.
		itemHolder.img_score4.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				itemHolder2.img_score4
						.setBackgroundResource(R.drawable.trophy_light);
				itemHolder2.img_score4_flag = true;
				itemHolder2.img_score3
						.setBackgroundResource(R.drawable.trophy_light);
				itemHolder2.img_score3_flag = true;
				itemHolder2.img_score2
						.setBackgroundResource(R.drawable.trophy_light);
				itemHolder2.img_score2_flag = true;
				itemHolder2.img_score1
						.setBackgroundResource(R.drawable.trophy_light);
				itemHolder2.img_score1_flag = true;
				itemHolder2.img_score5
						.setBackgroundResource(R.drawable.trophy_gray);
				itemHolder2.img_score5_flag = false;
			}
		});

		// Trophy five lights all five, so no flag is cleared.
		itemHolder.img_score5.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				itemHolder2.img_score5
						.setBackgroundResource(R.drawable.trophy_light);

				itemHolder2.img_score5_flag = true;
				itemHolder2.img_score4
						.setBackgroundResource(R.drawable.trophy_light);
				itemHolder2.img_score4_flag = true;
				itemHolder2.img_score3
						.setBackgroundResource(R.drawable.trophy_light);
				itemHolder2.img_score3_flag = true;
				itemHolder2.img_score2
						.setBackgroundResource(R.drawable.trophy_light);
				itemHolder2.img_score2_flag = true;
				itemHolder2.img_score1
						.setBackgroundResource(R.drawable.trophy_light);
				itemHolder2.img_score1_flag = true;
			}
		});
		// 提交点评内容
		itemHolder.txt_submit_comment.setOnClickListener(new OnClickListener() {
			// Sends this row's grade and comment for the answer id and parent id captured at bind
			// time.
			@Override
			public void onClick(View v) {
				// 按当前选中的图标重新计算评分
				itemHolder2.scores = 0;
				// The score is the count of lit flags, so the order of these checks does not
				// matter; tapping trophy 4 gives 4, and then tapping trophy 2 drops it to 2.
				if (itemHolder2.img_score3_flag)
					itemHolder2.scores++;
				if (itemHolder2.img_score2_flag)
					itemHolder2.scores++;
				if (itemHolder2.img_score1_flag)
					itemHolder2.scores++;
				if (itemHolder2.img_score4_flag)
					itemHolder2.scores++;
				if (itemHolder2.img_score5_flag)
					itemHolder2.scores++;

				// With no trophy lit the submit is refused with a toast and nothing is sent.
				if (itemHolder2.scores == 0) {
					CommonMethod.StartTosoat(act, "请选择评分");
				} else {
					// The trimmed comment is URL-encoded with the one-argument URLEncoder.encode,
					// which uses the platform default charset, before it goes to the activity.
					act.submitComment(answerId, parentId, itemHolder2.scores,
							URLEncoder
									.encode(itemHolder2.et_comment.getEditableText()
											.toString().trim()));
					// Only this row's inline editor is hidden; refreshing the list after the
					// submit is left to act.submitComment.
					itemHolder2.lin_comment_edit.setVisibility(View.GONE);
				}
			}
		});

		// 点评阅读
		itemHolder.lin_comment.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Tapping a saved comment opens the activity's editor filled with that comment and
				// the student's name as hint, aimed at this answer like the batch button.
				if (act.lin_act_comment_edit.getVisibility() == View.GONE
						|| act.lin_act_comment_edit.getVisibility() == View.INVISIBLE) {
					act.lin_act_comment_edit.setVisibility(View.VISIBLE);
					act.et_act_comment
							.setText(TextViewUtil
									.convertNormalStringToSpannableString(
											commitHomeworkList.getComment(),
											context));
					act.et_act_comment.setFocusable(true);
					act.et_act_comment.setFocusableInTouchMode(true);
					act.et_act_comment.requestFocus();
					act.et_act_comment.setHint(commitHomeworkList
							.getStudentName());
					act.answerId = answerId;
					act.parentId = parentId;

					act.getPositionView(pos, view.getHeight());
					act.openInputMethod(act.et_act_comment);

					// Same int precondition as when the row was bound; the parsed score becomes
					// the activity's starting score.
					int scores = Integer.parseInt(commitHomeworkList
							.getScores());
					act.scores = scores;
					// The activity's trophies and flags are set to match the saved score, e.g. 2
					// lights image_score1 and image_score2 and sets only img_score1_flag and
					// img_score2_flag.
					switch (scores) {
					case 1:
						act.image_score1
								.setBackgroundResource(R.drawable.small_trophy_light);
						act.image_score2
								.setBackgroundResource(R.drawable.small_trophy_gray);
						act.image_score3
								.setBackgroundResource(R.drawable.small_trophy_gray);
						act.image_score4
								.setBackgroundResource(R.drawable.small_trophy_gray);
						act.image_score5
								.setBackgroundResource(R.drawable.small_trophy_gray);
						act.img_score1_flag = true;
						act.img_score2_flag = false;
						act.img_score3_flag = false;
						act.img_score4_flag = false;
						act.img_score5_flag = false;
						break;
					case 2:
						act.image_score1
								.setBackgroundResource(R.drawable.small_trophy_light);
						act.image_score2
								.setBackgroundResource(R.drawable.small_trophy_light);
						act.image_score3
								.setBackgroundResource(R.drawable.small_trophy_gray);
						act.image_score4
								.setBackgroundResource(R.drawable.small_trophy_gray);
						act.image_score5
								.setBackgroundResource(R.drawable.small_trophy_gray);
						act.img_score1_flag = true;
						act.img_score2_flag = true;
						act.img_score3_flag = false;
						act.img_score4_flag = false;
						act.img_score5_flag = false;
						break;
					case 3:
						act.image_score1
								.setBackgroundResource(R.drawable.small_trophy_light);
						act.image_score2
								.setBackgroundResource(R.drawable.small_trophy_light);
						act.image_score3
								.setBackgroundResource(R.drawable.small_trophy_light);
						act.image_score4
								.setBackgroundResource(R.drawable.small_trophy_gray);
						act.image_score5
								.setBackgroundResource(R.drawable.small_trophy_gray);
						act.img_score1_flag = true;
						act.img_score2_flag = true;
						act.img_score3_flag = true;
						act.img_score4_flag = false;
						act.img_score5_flag = false;
						break;
					case 4:
						act.image_score1
								.setBackgroundResource(R.drawable.small_trophy_light);
						act.image_score2
								.setBackgroundResource(R.drawable.small_trophy_light);
						act.image_score3
								.setBackgroundResource(R.drawable.small_trophy_light);
						act.image_score4
								.setBackgroundResource(R.drawable.small_trophy_light);
						act.image_score5
								.setBackgroundResource(R.drawable.small_trophy_gray);
						act.img_score1_flag = true;
						act.img_score2_flag = true;
						act.img_score3_flag = true;
						act.img_score4_flag = true;
						act.img_score5_flag = false;
						break;
					case 5:
						act.image_score1
								.setBackgroundResource(R.drawable.small_trophy_light);
						act.image_score2
								.setBackgroundResource(R.drawable.small_trophy_light);
						act.image_score3
								.setBackgroundResource(R.drawable.small_trophy_light);
						act.image_score4
								.setBackgroundResource(R.drawable.small_trophy_light);
						act.image_score5
								.setBackgroundResource(R.drawable.small_trophy_light);
						act.img_score1_flag = true;
						act.img_score2_flag = true;
						act.img_score3_flag = true;
						act.img_score4_flag = true;
						act.img_score5_flag = true;
						break;
					// Any score outside 1 to 5 leaves all five trophies grey with every flag
					// false.
					default:
						act.image_score1
								.setBackgroundResource(R.drawable.small_trophy_gray);
						act.image_score2
								.setBackgroundResource(R.drawable.small_trophy_gray);
						act.image_score3
								.setBackgroundResource(R.drawable.small_trophy_gray);
						act.image_score4
								.setBackgroundResource(R.drawable.small_trophy_gray);
						act.image_score5
								.setBackgroundResource(R.drawable.small_trophy_gray);
						act.img_score1_flag = false;
						act.img_score2_flag = false;
						act.img_score3_flag = false;
						act.img_score4_flag = false;
						act.img_score5_flag = false;
						break;
					}
				} else {
					// Tapping while the editor is open closes it and hides the keyboard, as the
					// batch button does.
					act.lin_act_comment_edit.setVisibility(View.GONE);
					act.et_act_comment.setFocusable(false);
					act.et_act_comment.setFocusableInTouchMode(false);
					act.closeInputMethod();
				}

				// Runs on both branches, so this row's saved comment is hidden after either tap.
				itemHolder2.lin_comment.setVisibility(View.GONE);
			}
		});

		return convertView;
	}

	/**
	 * Caches a row's views and holds its grading state. The score flags and scores live on the
	 * holder; getView clears them when the view is recycled for another item.
	 */
	public static class ViewHolder {

		/**
		 * Full-size picture URLs of the bound item, passed to act.DialogShow; replaced with a new
		 * list on every bind.
		 */
		List<String> attachItemImg;
		List<String> thumbItemImg;
		private DEditText et_comment;
		MediaPlayer mediaPlayer;
		ImageView head_pic;// 头像
		TextView txt_context;

		LinearLayout lin_comment, lin_comment_edit;

		LinearLayout work_check_listitem_photo;
		ImageView img1, img2, img3, img4;// 图片
		/**
		 * Thumbnail URLs given to the photo grid; only set for items that have pictures.
		 */
		ArrayList<String> pugUrls;
		GridView grid_view_answord_image;

		RelativeLayout rel_batch;// 批按钮

		ImageButton img_score1, img_score2, img_score3, img_score4, img_score5;
		ImageButton iv_classes_fragment_listitem_voice_play;
		TextView tv_classes_fragment_listitem_voice_time;
		ImageView light_img1, light_img2, light_img3, light_img4, light_img5;
		TextView txt_submit_comment, txt_studentName, txt_commiteTime,
				txt_comment_content, txt_state, txt_messageDesc;

		Button btn_batch;

		boolean img_score1_flag = false;// 星星1，2，3，4，5状态
		boolean img_score2_flag = false;
		boolean img_score3_flag = false;
		boolean img_score4_flag = false;
		boolean img_score5_flag = false;

		/**
		 * Recomputed from the five flags on each submit, so it ranges from 0 to 5.
		 */
		int scores = 0;
		boolean flag = false;

	}

	/**
	 * Saves the answer's clip as voice plus answer id with an .mp3 suffix in the
	 * classfragmentcourse_voice folder under getImgDir(), the path the play handler checks first;
	 * a null audio URL does nothing.
	 */
	public void DownMusic(CommitHomeworkList commitHomeworkList) {

		final String url = commitHomeworkList.getAudio();
		String name = "voice" + commitHomeworkList.getAnswerId();
		if (url != null) {
			// 创建语音存储文件名及属性
			File audio = new File(Popteacher.getImgDir() + "classfragmentcourse_voice");
			if (!audio.exists()) {
				audio.mkdirs();
			}

			// 存放声音的路径
			String voicefile;
			voicefile = audio + "/" + name + ".mp3";
			// 创建声音文件
			File voiceuri = new File(voicefile);
			// The file path is stored in Db under this key each time, so the key holds the path of
			// the last clip requested.
			Db.put("sendactivity_edtoer_db_file", "" + voiceuri);

			// 如果语音文件存在删除原文件后进行下载
			if (voiceuri.exists()) {
				// An existing file is deleted before the new download, so the write starts with no
				// old content in the file.
				voiceuri.delete();
				// Ion writes the download to the file asynchronously; both callbacks ignore the
				// result, so a failed download leaves no cached file and the next tap downloads
				// again.
				Ion.with(context).load(url).write(voiceuri)
						.setCallback(new FutureCallback<File>() {

							@Override
							public void onCompleted(Exception e, File file) {

							}
						});
			} else {
				Ion.with(context).load(url).write(voiceuri)
						.setCallback(new FutureCallback<File>() {

							@Override
							public void onCompleted(Exception e, File file) {
							}
						});
			}

		}
	}

	/**
	 * Loads a local path or a remote URL into the activity's shared player; playback begins in the
	 * OnPreparedListener that the play handler registered before calling this.
	 */
	public void PlayMusic(String Uri) {
		// 设置数据源
		try {
			// reset returns the player to its idle state, which setDataSource requires, even when
			// it was stopped or finished on an earlier clip.
			act.mediaPlayer_item.reset();
			act.mediaPlayer_item.setDataSource(Uri);
			act.mediaPlayer_item.setLooping(false);
			// Prepared off the UI thread, so a remote URL does not freeze the screen; the click
			// handler's OnPreparedListener starts it, and a clip that fails to prepare is told here.
			act.mediaPlayer_item.setOnErrorListener(new MediaPlayer.OnErrorListener() {
				@Override
				public boolean onError(MediaPlayer mp, int what, int extra) {
					CommonMethod.StartTosoat(context, "音频播放失败");
					return false;
				}
			});
			act.mediaPlayer_item.prepareAsync();

		} catch (Exception e) {
			// Errors thrown while setting the source or starting preparation, such as an
			// unreadable path, are shown with the same toast as errors reported later through
			// onError.
			CommonMethod.StartTosoat(context, "音频播放失败");
			e.printStackTrace();
		}
	}

}

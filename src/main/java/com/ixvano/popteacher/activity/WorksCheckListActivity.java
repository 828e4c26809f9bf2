package com.ixvano.popteacher.activity;

import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import java.util.List;

public class WorksCheckListActivity extends BaseActivity {
	public MediaPlayer mediaPlayer_item = new MediaPlayer();
	public AnimationDrawable animation_item;
	public View lin_act_comment_edit;
	public EditText et_act_comment;
	public View image_score1, image_score2, image_score3, image_score4, image_score5;
	public String answerId, parentId;
	public int scores;
	public boolean img_score1_flag, img_score2_flag, img_score3_flag, img_score4_flag, img_score5_flag;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	public void DialogShow(int position, List<String> images) {
	}

	public void getPositionView(int pos, int rowHeight) {
	}

	public void openInputMethod(EditText editText) {
	}

	public void closeInputMethod() {
	}

	public void submitComment(String answerId, String parentId, int scores, String comment) {
	}
}

// Stand-in for the Easemob chat UI demo (com.easemob.chatuidemo.activity.ChatActivity), written from the
// extras the app puts: a plain screen that shows whom it chats with.
package com.easemob.chatuidemo.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

public class ChatActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		TextView textView = new TextView(this);
		if (intent.getIntExtra("chatType", 1) == 1) {
			String name = intent.getStringExtra("nincName");
			textView.setText("与" + (name != null ? name : intent.getStringExtra("userId")) + "聊天");
		} else {
			textView.setText("群聊：" + intent.getStringExtra("groupId"));
		}
		setContentView(textView);
	}
}

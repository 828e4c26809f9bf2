// Stand-in for the Easemob chat UI demo (com.easemob.chatuidemo.receiver.VoiceCallReceiver): it only logs the call.
package com.easemob.chatuidemo.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class VoiceCallReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		Log.d("VoiceCallReceiver", "voice call: " + intent.getAction());
	}
}

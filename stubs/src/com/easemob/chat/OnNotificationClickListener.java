// Stand-in for the Easemob chat SDK 2.x (com.easemob.chat.OnNotificationClickListener), written from the app's calls.
package com.easemob.chat;

import android.content.Intent;

public interface OnNotificationClickListener {

	Intent onNotificationClick(EMMessage message);
}

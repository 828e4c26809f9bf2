/*
 * Joins a chat group through the chat SDK's group manager and reports the outcome as a boolean.
 */
package com.ixvano.popteacher.manager;

import android.content.Context;
import android.util.Log;

import com.easemob.chat.EMGroupManager;
import com.easemob.exceptions.EaseMobException;

public class ChatManager {
	private final String TAG = "ChatManager";
	private Context context;
	private int maxUsers;
	private boolean needApprovalRequired = false;
	
	public ChatManager(){
		maxUsers = 100;
	}
	
	/**
	 * Returns true only when joinGroup finishes without an EaseMobException; that exception is
	 * logged and turned into false.
	 */
	public boolean addGroup(String groupId){
		Log.v(TAG, "加群");
		try {
			EMGroupManager.getInstance().joinGroup(groupId);
			Log.v(TAG, "加群成功");
			return true;
		} catch (EaseMobException e) {
			Log.v(TAG, "加群失败");
			e.printStackTrace();
		}
		return false;
	}

}

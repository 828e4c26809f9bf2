// Stand-in for the Easemob chat SDK 2.x (com.easemob.chat.EMGroupManager), written from the app's calls.
// A group can be joined once EMChatServer has opened it.
package com.easemob.chat;

import com.easemob.exceptions.EaseMobException;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class EMGroupManager {
	private static final EMGroupManager instance = new EMGroupManager();
	private final Set<String> serverGroups = ConcurrentHashMap.newKeySet();

	public static EMGroupManager getInstance() {
		return instance;
	}

	public void joinGroup(String groupId) throws EaseMobException {
		if (groupId == null || groupId.isEmpty()) {
			throw new EaseMobException("group id is empty");
		}
		if (!serverGroups.contains(groupId)) {
			throw new EaseMobException("group does not exist: " + groupId);
		}
	}

	Set<String> getServerGroups() {
		return serverGroups;
	}
}

// Stand-in for the Easemob chat SDK 2.x (com.easemob.chat.EMChatOptions), written from the app's calls.
package com.easemob.chat;

/**
 * Only the two listeners are read, by EMChatServer.deliver; the SDK acts on the sound, vibrate,
 * speaker, roster and invitation flags, which this stub stores unused.
 */
public class EMChatOptions {
	private boolean useRoster;
	private boolean acceptInvitationAlways;
	private boolean notifyBySoundAndVibrate;
	private boolean noticeBySound;
	private boolean noticedByVibrate;
	private boolean useSpeaker;
	private OnNotificationClickListener notificationClickListener;
	private OnMessageNotifyListener messageNotifyListener;

	public void setUseRoster(boolean useRoster) {
		this.useRoster = useRoster;
	}

	public void setAcceptInvitationAlways(boolean acceptInvitationAlways) {
		this.acceptInvitationAlways = acceptInvitationAlways;
	}

	public void setNotifyBySoundAndVibrate(boolean notifyBySoundAndVibrate) {
		this.notifyBySoundAndVibrate = notifyBySoundAndVibrate;
	}

	public void setNoticeBySound(boolean noticeBySound) {
		this.noticeBySound = noticeBySound;
	}

	public void setNoticedByVibrate(boolean noticedByVibrate) {
		this.noticedByVibrate = noticedByVibrate;
	}

	public void setUseSpeaker(boolean useSpeaker) {
		this.useSpeaker = useSpeaker;
	}

	public void setOnNotificationClickListener(OnNotificationClickListener listener) {
		notificationClickListener = listener;
	}

	public void setNotifyText(OnMessageNotifyListener listener) {
		messageNotifyListener = listener;
	}

	OnNotificationClickListener getOnNotificationClickListener() {
		return notificationClickListener;
	}

	OnMessageNotifyListener getNotifyText() {
		return messageNotifyListener;
	}
}

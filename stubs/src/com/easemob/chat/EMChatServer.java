// Stand-in for the Easemob chat server that the chat SDK 2.x talks to; it drives the SDK stand-ins
// (EMChatManager, EMGroupManager) the way the server would.
package com.easemob.chat;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;

public class EMChatServer {
	public static final String CHANNEL_ID = "em_chat_messages";
	public static final int NOTIFICATION_ID = 341;

	private EMChatServer() {
	}

	/** The manager becomes connected and every ConnectionListener's onConnected runs. */
	public static void connect() {
		EMChatManager manager = EMChatManager.getInstance();
		manager.setConnected(true);
		for (ConnectionListener listener : manager.getConnectionListeners()) {
			listener.onConnected();
		}
	}

	/** A group that exists on the chat server, so joinGroup(groupId) succeeds. */
	public static void openGroup(String groupId) {
		EMGroupManager.getInstance().getServerGroups().add(groupId);
	}

	/** An incoming message: builds the new-message notification from the options' listeners, posts it and returns it. */
	public static Notification deliver(Context context, EMMessage message) {
		EMChatOptions options = EMChatManager.getInstance().getChatOptions();
		OnMessageNotifyListener notifyListener = options.getNotifyText();
		String text = notifyListener == null ? message.getFrom() : notifyListener.onNewMessageNotify(message);
		String title = notifyListener == null ? null : notifyListener.onSetNotificationTitle(message);
		if (title == null) {
			title = context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
		}
		NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		notificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "聊天消息", NotificationManager.IMPORTANCE_DEFAULT));
		Notification.Builder builder = new Notification.Builder(context, CHANNEL_ID)
				.setSmallIcon(android.R.drawable.stat_notify_chat)
				.setContentTitle(title)
				.setContentText(text)
				.setAutoCancel(true);
		OnNotificationClickListener clickListener = options.getOnNotificationClickListener();
		if (clickListener != null) {
			builder.setContentIntent(PendingIntent.getActivity(context, 0, clickListener.onNotificationClick(message),
					PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT));
		}
		Notification notification = builder.build();
		notificationManager.notify(NOTIFICATION_ID, notification);
		return notification;
	}

	/** The server drops the connection: the manager becomes disconnected and every ConnectionListener's onDisConnected(error) runs. */
	public static void dropConnection(String error) {
		EMChatManager manager = EMChatManager.getInstance();
		manager.setConnected(false);
		for (ConnectionListener listener : manager.getConnectionListeners()) {
			listener.onDisConnected(error);
		}
	}

	/** For tests: fresh options, no listeners, disconnected, no groups. */
	public static void reset() {
		EMChatManager.getInstance().reset();
		EMGroupManager.getInstance().getServerGroups().clear();
	}
}

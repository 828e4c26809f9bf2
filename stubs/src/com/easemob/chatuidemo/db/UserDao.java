// Stand-in for the Easemob chat UI demo (com.easemob.chatuidemo.db.UserDao), written from the app's calls.
// The contacts live in DbOpenHelper's SQLite table (username, nick, avatar).
package com.easemob.chatuidemo.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.easemob.chatuidemo.domain.User;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class UserDao {
	private final Context context;

	public UserDao(Context context) {
		this.context = context;
	}

	/** Replaces the saved contacts with the given list. */
	public void saveContactList(List<User> contactList) {
		SQLiteDatabase db = DbOpenHelper.getInstance(context).getWritableDatabase();
		db.beginTransaction();
		try {
			db.delete(DbOpenHelper.TABLE_CONTACTS, null, null);
			for (User user : contactList) {
				ContentValues values = new ContentValues();
				values.put(DbOpenHelper.COLUMN_USERNAME, user.getUsername());
				values.put(DbOpenHelper.COLUMN_NICK, user.getNick());
				values.put(DbOpenHelper.COLUMN_AVATAR, user.getHeadImagUrl());
				db.insertWithOnConflict(DbOpenHelper.TABLE_CONTACTS, null, values, SQLiteDatabase.CONFLICT_REPLACE);
			}
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}

	public Map<String, User> getContactList() {
		Map<String, User> users = new LinkedHashMap<String, User>();
		SQLiteDatabase db = DbOpenHelper.getInstance(context).getReadableDatabase();
		Cursor cursor = db.query(DbOpenHelper.TABLE_CONTACTS, null, null, null, null, null, null);
		try {
			while (cursor.moveToNext()) {
				User user = readUser(cursor);
				users.put(user.getUsername(), user);
			}
		} finally {
			cursor.close();
		}
		return users;
	}

	public User getContact(String username) {
		SQLiteDatabase db = DbOpenHelper.getInstance(context).getReadableDatabase();
		Cursor cursor = db.query(DbOpenHelper.TABLE_CONTACTS, null, DbOpenHelper.COLUMN_USERNAME + " = ?",
				new String[] { username }, null, null, null);
		try {
			return cursor.moveToFirst() ? readUser(cursor) : null;
		} finally {
			cursor.close();
		}
	}

	private User readUser(Cursor cursor) {
		User user = new User();
		user.setUsername(cursor.getString(cursor.getColumnIndexOrThrow(DbOpenHelper.COLUMN_USERNAME)));
		user.setNick(cursor.getString(cursor.getColumnIndexOrThrow(DbOpenHelper.COLUMN_NICK)));
		user.setHeadImagUrl(cursor.getString(cursor.getColumnIndexOrThrow(DbOpenHelper.COLUMN_AVATAR)));
		return user;
	}
}

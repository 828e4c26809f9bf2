// Stand-in for the Easemob chat UI demo (com.easemob.chatuidemo.db.DbOpenHelper), written from the app's calls.
// It holds the contacts table that UserDao reads and writes.
package com.easemob.chatuidemo.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DbOpenHelper extends SQLiteOpenHelper {
	private static final String DATABASE_NAME = "em_contacts.db";
	private static final int DATABASE_VERSION = 1;
	static final String TABLE_CONTACTS = "contacts";
	static final String COLUMN_USERNAME = "username";
	static final String COLUMN_NICK = "nick";
	static final String COLUMN_AVATAR = "avatar";

	private static DbOpenHelper instance;
	private final Context appContext;

	private DbOpenHelper(Context appContext) {
		super(appContext, DATABASE_NAME, null, DATABASE_VERSION);
		this.appContext = appContext;
	}

	public static synchronized DbOpenHelper getInstance(Context context) {
		Context appContext = context.getApplicationContext();
		if (instance == null || instance.appContext != appContext) {
			instance = new DbOpenHelper(appContext);
		}
		return instance;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE " + TABLE_CONTACTS + " (" + COLUMN_USERNAME + " TEXT PRIMARY KEY, "
				+ COLUMN_NICK + " TEXT, " + COLUMN_AVATAR + " TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	public synchronized void closeDB() {
		close();
	}
}

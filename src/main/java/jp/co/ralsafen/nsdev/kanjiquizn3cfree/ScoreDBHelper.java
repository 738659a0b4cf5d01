package jp.co.ralsafen.nsdev.kanjiquizn3cfree;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The time-attack ranking: one row per saved time, score1 being the time in milliseconds.
 */
public class ScoreDBHelper extends SQLiteOpenHelper {
	private static final int DB_VERSION = 1;
	private static final String TABLE = "score";

	public ScoreDBHelper(Context context) {
		super(context, BuildConfig.DBName, null, DB_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE " + TABLE + " (id INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ " level INTEGER, datetime TEXT, username TEXT, score1 INTEGER)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	public int getCount(SQLiteDatabase db) {
		return (int) DatabaseUtils.queryNumEntries(db, TABLE);
	}

	/**
	 * Fills the arrays, which hold getCount rows, with the rows ordered by the column orderBy,
	 * smallest first.
	 */
	public void getData(SQLiteDatabase db, long[] id, String[] datetime, int[] level,
			String[] username, long[] score1, String orderBy) {
		Cursor c = db.query(TABLE, new String[] { "id", "datetime", "level", "username", "score1" },
				null, null, null, null, orderBy + ", id");
		for (int i = 0; i < id.length && c.moveToNext(); i++) {
			id[i] = c.getLong(0);
			datetime[i] = c.getString(1);
			level[i] = c.getInt(2);
			username[i] = c.getString(3);
			score1[i] = c.getLong(4);
		}
		c.close();
	}

	/**
	 * Stores a time with the current date and time, and returns the new row's id.
	 */
	public long addScore(SQLiteDatabase db, int level, String username, long score1) {
		ContentValues values = new ContentValues();
		values.put("level", level);
		values.put("datetime", new SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.US).format(new Date()));
		values.put("username", username);
		values.put("score1", score1);
		return db.insert(TABLE, null, values);
	}

	public void deleteAllScore(SQLiteDatabase db) {
		db.delete(TABLE, null, null);
	}
}

/*
 * Stores integer key/value pairs in a SQLite database with two tables, grid and num, which
 * onCreate builds and onUpgrade drops and rebuilds. Select returns a cursor over every row of a
 * named table. Operate maps a table name to its column names and then inserts, updates or clears
 * rows.
 */
package com.calvato.t2048wmn;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class Database extends SQLiteOpenHelper {
	static final int DATABASE_VERSION = 1;
	static final String DATABASE_NAME = "wmn2048.db";

	public Database(Context context) {
		this(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	public Database(Context context, String Name, SQLiteDatabase.CursorFactory factory,
			int version) {
		super(context, Name, factory, version);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		String sql = "CREATE TABLE grid (g_key INTEGER,g_value INTEGER);";// 创建表
		db.execSQL(sql);
		sql = "CREATE TABLE num (n_key INTEGER,n_value INTEGER);";
		db.execSQL(sql);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		String sql = "DROP TABLE IF EXISTS grid;";// 删除表
		db.execSQL(sql);
		sql = "DROP TABLE IF EXISTS num;";// 删除表
		db.execSQL(sql);

		// A version change therefore discards all saved data and leaves both tables empty.
		onCreate(db);// 创建表
	}

	public Cursor Select(String tablename) {
		SQLiteDatabase sqldb = getReadableDatabase();// 连接数据库创建对象
		return sqldb.query(tablename, null, null, null, null, null,
				null);
	}

	/**
	 * Type 0 inserts a row, type 1 sets the value on rows whose key column equals key, and type 2
	 * deletes every row in the table, ignoring key and value. An unknown table or type, or any
	 * exception, returns false. For example, Operate("num", 1, 3, 8) sets n_value to 8 where n_key
	 * is 3. An update that matches no row still returns true.
	 */
	public Boolean Operate(String tablename, int type, int key, int value) {
		try {
			SQLiteDatabase sqldb = getWritableDatabase();
			ContentValues cv = new ContentValues();
			String keyname;
			String valuename;
			if ("grid".equals(tablename)) {
				keyname = "g_key";
				valuename = "g_value";
			} else if ("num".equals(tablename)) {
				keyname = "n_key";
				valuename = "n_value";
			} else
				return false;
			cv.put(keyname, key);
			cv.put(valuename, value);
			if (type == 0) {
				sqldb.insert(tablename, null, cv);
			} else if (type == 1) {
				sqldb.update(tablename, cv, keyname + "=?",
						new String[] { Integer.toString(key) });
			} else if (type == 2) {
				sqldb.delete(tablename, null, null);
			} else
				return false;
		} catch (Exception e) {
			return false;
		}
		return true;
	}
}

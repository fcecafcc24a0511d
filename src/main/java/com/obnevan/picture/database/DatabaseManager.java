package com.obnevan.picture.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * Enum singleton. init must be called before any other method, otherwise the static handles are
 * null.
 */
public enum DatabaseManager {
	INSTANCE;
	private static SQLiteDatabase writableDatabase;
	static SQLiteDatabase readableDatabase;
	private final static Object lock = new Object();

	public static DatabaseManager init(DatabaseHelper helper) {
		// Opens the handles only once. Later calls with another helper reuse the existing handles.
		if (writableDatabase == null || readableDatabase == null) {
			writableDatabase = helper.getWritableDatabase();
			readableDatabase = helper.getReadableDatabase();
		}
		return INSTANCE;
	}
	
	public int delete2(String tableName, String whereClause, String[] whereArgs) {
		// Deletes are serialized on lock. query reads without taking it.
		synchronized (lock) {
			SQLiteDatabase db = getDatabase();
			return db.delete(tableName, whereClause, whereArgs);
		}
	}
	
	public Cursor query(String tableName, String[] whereClause, String query,
			String[] strArr, String s3, String s4, String s5) {
		return readableDatabase.query(tableName, whereClause, query, strArr, s3,
				s4, s5);
	}

	public SQLiteDatabase getDatabase() {
		return writableDatabase;
	}
}

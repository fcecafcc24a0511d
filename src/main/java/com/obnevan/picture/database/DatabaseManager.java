/*
 * Enum singleton that keeps one writable and one readable database handle opened from a
 * DatabaseHelper. init must run before delete, query or getDatabase, since both handles start
 * null.
 */
package com.obnevan.picture.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public enum DatabaseManager {
	INSTANCE;
	private static SQLiteDatabase writableDatabase;
	static SQLiteDatabase readableDatabase;
	private final static Object lock = new Object();

	public static DatabaseManager init(DatabaseHelper helper) {
		// Opens the handles only once; later calls ignore their helper and return the same
		// instance.
		if (writableDatabase == null || readableDatabase == null) {
			writableDatabase = helper.getWritableDatabase();
			readableDatabase = helper.getReadableDatabase();
		}
		return INSTANCE;
	}
	
	public int delete(String tableName, String whereClause, String[] whereArgs) {
		// Deletes are serialized through the shared lock; query does not take it.
		synchronized (lock) {
			SQLiteDatabase db = getDatabase();
			return db.delete(tableName, whereClause, whereArgs);
		}
	}
	
	public Cursor query(String tableName, String[] columns, String selection,
			String[] selectionArgs, String groupBy, String having, String orderBy) {
		return readableDatabase.query(tableName, columns, selection, selectionArgs, groupBy,
				having, orderBy);
	}

	public SQLiteDatabase getDatabase() {
		return writableDatabase;
	}
}

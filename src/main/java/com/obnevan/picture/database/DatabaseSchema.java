/*
 * Holds the SQL that DatabaseHelper runs to build the database, and the list of tables it drops
 * before rebuilding.
 */
package com.obnevan.picture.database;

public interface DatabaseSchema {

	/**
	 * Each table is created before its unique index; the indexes keep token unique in Album and
	 * AlbumViews and key unique in Download.
	 */
	static final String[] createStatements = {
		"CREATE TABLE Album (_id integer primary key autoincrement,name text,follow integer,coverURL text, token text,addition text);",
		"CREATE TABLE AlbumViews (_id INTEGER PRIMARY KEY autoincrement ,token text, latestId text);",
		"CREATE TABLE Download (_id INTEGER PRIMARY KEY autoincrement ,key text, value integer);",
		"CREATE UNIQUE INDEX screenname_idx ON Album(token);",
		"CREATE UNIQUE INDEX username_idx ON AlbumViews(token);",
		"CREATE UNIQUE INDEX download_idx ON Download(key);"
	};
	
	/**
	 * Indexes need no entry here because SQLite drops a table's indexes with the table.
	 */
	static final String[] tableNames = {
		"Album",
		"AlbumViews",
		"Download"
	};
}

/*
 * Opens the app's SQLite database under a fixed file name and schema version 312, and builds it
 * from DatabaseSchema. Upgrading from 311 adds one column. Upgrading from anything older reads the
 * old WEIBO_ITEM rows, recreates the tables, and hands the items to a ColumnIdSyncTask that saves
 * them on a new thread. buildRequestParams supplies the query tail that this task appends to its
 * server request.
 */
package com.obnevan.picture.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.obnevan.picture.AppConfig;
import com.obnevan.picture.fileutil.DeviceUtil;
import com.obnevan.picture.model.ItemSetting;
import com.obnevan.picture.model.ParsedAction;

import java.util.ArrayList;

public class DatabaseHelper extends SQLiteOpenHelper {
	ColumnIdSyncTask syncTask;

	public DatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory,
			int version) {
		// The name and version arguments are not used; the file name and version 312 are fixed
		// here.
		super(context, "QCPictureForAndroid.db", factory, 312);
		syncTask = new ColumnIdSyncTask(this, context);
	}

	String buildRequestParams(Context context) {
		long start = System.currentTimeMillis();
		// The signature and requesttime come from the same millisecond timestamp.
		String signature = DeviceUtil.md5(start);
		String params = AppConfig.userId + "&productid=" + 61 + "&channel="
				+ DeviceUtil.getInstance().getChannel(context) + "&subchannel="
				+ DeviceUtil.getInstance().getSubChannel(context)
				+ "&clientversion=" + 3602 + "&signature=" + signature
				+ "&requesttime=" + String.valueOf(start) + "&appkey=" + "YOUR_APP_KEY"
				+ "&appsecret=" + "YOUR_APP_SECRET";
		// The result starts with "&did=" followed by AppConfig.userId, so it can be appended to a
		// URL that already has a query.
		return "&did=" + params;
	}

	// Reads the rows of the old WEIBO_ITEM table, if it exists
	private ArrayList loadLegacyItems(SQLiteDatabase db) {
		Cursor c1 = db.rawQuery(
				"SELECT COUNT(*) FROM sqlite_master WHERE type = ? AND name = ?",
				new String[] { "table", "WEIBO_ITEM" });
		// Checking sqlite_master first means a database without the table yields an empty list
		// instead of a query error.
		if (!c1.moveToFirst()) {
			c1.close();
			return new ArrayList();
		}
		int tableCount = c1.getInt(0);
		c1.close();
		if (tableCount < 1)
			return new ArrayList();
		c1 = db.query("WEIBO_ITEM", null, null, null, null, null, null);
		if (c1.getCount() <= 0) {
			c1.close();
			return new ArrayList();
		}
		int colIndex = c1.getColumnIndex("name");
		int accIndex = c1.getColumnIndex("username");
		int uidIndex = c1.getColumnIndex("userid");
		int urlIndex = c1.getColumnIndex("url");
		// A column that is missing (-1) makes the whole result an empty list.
		if (colIndex < 0 || accIndex < 0 || uidIndex < 0 || urlIndex < 0) {
			c1.close();
			return new ArrayList();
		}
		ArrayList<ItemSetting> items = new ArrayList();
		c1.moveToFirst();
		while (!c1.isAfterLast()) {
			String name = c1.getString(colIndex);
			String accName = c1.getString(accIndex);
			String uid = c1.getString(uidIndex);
			String weiboUrl = c1.getString(urlIndex);
			ItemSetting item = new ItemSetting();
			item.title = name;
			item.text = weiboUrl;
			// An account name wins over a user id: it becomes a type 1 action in packageName.
			// Otherwise a user id becomes a type 2 action in targetUrl. A row with neither keeps a
			// null action, which splitItems later skips.
			if (!TextUtils.isEmpty(accName)) {
				item.action = new ParsedAction();
				item.action.type = 1;
				item.action.packageName = accName;
			} else if (!TextUtils.isEmpty(uid)) {
				item.action = new ParsedAction();
				item.action.type = 2;
				item.action.targetUrl = uid;
			}
			items.add(item);
			c1.moveToNext();
		}
		c1.close();
		return items;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// IF EXISTS lets these drops run on a fresh database without error; the create statements
		// then build each table before its index.
		if (SQLiteDatabase.findEditTable("Setting") != null) {
			String[] tableNames = DatabaseSchema.tableNames;
			for (String table : tableNames) {
				db.execSQL("DROP TABLE IF EXISTS " + table);
			}
		}
		for (String stmt : DatabaseSchema.createStatements) {
			db.execSQL(stmt);
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// onUpgrade is only called with versions below 312, so 311 takes this branch and
		// everything older takes the next.
		if (oldVersion == 311) {
			db.execSQL("ALTER TABLE Album ADD COLUMN addition text;");
		} else if (oldVersion < 311) {
			// older versions: recreate the tables and migrate the legacy items in the background
			ArrayList items = loadLegacyItems(db);
			syncTask.splitItems(items);
			for (String table : DatabaseSchema.tableNames) {
				db.execSQL("DROP TABLE IF EXISTS " + table);
			}
			this.onCreate(db);
			new Thread(syncTask).start();
		}
	}

}

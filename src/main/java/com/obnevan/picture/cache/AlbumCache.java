/*
 * Stores album entries, download states and album-view markers in a SQLite database reached
 * through DatabaseManager, and keeps a JSON list of album ids in the "SP_CACHE" preferences.
 * getInstance must run before any other method, because it creates the shared static helper and
 * manager and records the Context that the preference methods use. Album rows are keyed by the
 * token column, which holds the action's string form. saveAlbum, deleteAlbum and hasAlbum all
 * match on that column, and loadAlbums rebuilds a ParsedAction from it. Writes use replace, so a
 * new row that conflicts with a unique constraint takes the place of the old row.
 */
package com.obnevan.picture.cache;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.obnevan.picture.database.DatabaseHelper;
import com.obnevan.picture.database.DatabaseManager;
import com.obnevan.picture.model.ItemSetting;
import com.obnevan.picture.model.ParsedAction;
import com.obnevan.picture.modules.localfavorite.model.FavoriteItem;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * The single enum constant serves as the instance, and all of its state lives in static fields
 * that every caller shares.
 */
public enum AlbumCache {
	INSTANCE;
	
	static DatabaseHelper dbHelper;
	static DatabaseManager albumDb;
	static Context context;
	
	/**
	 * Synchronized, so two threads cannot both build the helper. The context is overwritten on
	 * each call, so the preference methods use whichever Context was passed most recently.
	 */
	public synchronized static AlbumCache getInstance(final Context context){
		if(dbHelper == null || albumDb == null)
		{	
			dbHelper = new DatabaseHelper(context, "QCPictureForAndroid.db", null,312);
			albumDb = DatabaseManager.init(dbHelper);
		}
		AlbumCache.context = context;
		return INSTANCE;
	}
	
	/**
	 * ItemSetting to ContentValues
	 */
	private ContentValues toContentValues(final ItemSetting item) {
		// Returns null when item is null or when a put throws.
		ContentValues cv = null;
		if (item != null) {
			try {
				cv = new ContentValues();
				cv.put("name", item.title);
				cv.put("follow", item.order);
				cv.put("coverURL", item.text);
				// A null action is stored as an empty token. On reload, loadAlbums leaves action
				// null for such a row.
				cv.put("token", (item.action == null) ? "" : item.action.toString());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return cv;
	}
	
	public ArrayList<ItemSetting> loadAlbums(){
		ArrayList<ItemSetting> list = new ArrayList<ItemSetting>();
		final Cursor cursor = albumDb.query("Album", null, null, null, null, null, null);
        try {
            // On an empty result moveToFirst fails and the cursor is already after the last row,
            // so the loop runs zero times and an empty list is returned.
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
				ItemSetting item = new ItemSetting();
            	item.title = cursor.getString(cursor.getColumnIndex("name"));
            	item.order = cursor.getInt(cursor.getColumnIndex("follow"));
            	item.text = cursor.getString(cursor.getColumnIndex("coverURL"));
            	String token = cursor.getString(cursor.getColumnIndex("token"));
            	if (!TextUtils.isEmpty(token)) {
					item.action = new ParsedAction(token);
				}
            	list.add(item);
				// move to the next row
				cursor.moveToNext();
            }
		} catch (Exception e) {
			// An exception while reading stops the loop, and the rows collected so far are still
			// returned.
			e.printStackTrace();
		} finally {
			try {
				cursor.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return list;
	}
	
	public HashMap<String,Integer> loadDownloads(int value){
		HashMap<String, Integer> map = new HashMap<String, Integer>();
		// The selection is built by concatenation, so an argument of 2 gives "value=2". If several
		// rows share a key, the map keeps the last one read.
		final Cursor cursor = albumDb.query("Download", null, "value=" + value, null, null, null, null);
		if (cursor.getCount() > 0) {
			final int keyIndex = cursor.getColumnIndex("key");
			final int valueIndex = cursor.getColumnIndex("value");
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				map.put(cursor.getString(keyIndex),cursor.getInt(valueIndex));
				cursor.moveToNext();
			}
		}
		cursor.close();
		return map;
	}
	
	public void saveAlbum(final ItemSetting item) {
		// The action must be non-null here because its string form is tested. Items whose token
		// string is empty are not written.
		if (item != null && !TextUtils.isEmpty(item.action.toString())) {
			final ContentValues cv = this.toContentValues(item);
			albumDb.getDatabase().replace("Album", null, cv);
		}
	}
	
	public void saveAlbum(FavoriteItem item){

	}
	
	public void saveDownload(String key,Integer value){
		ContentValues cv = new ContentValues();
        cv.put("key", key);
        cv.put("value", value);
        // Each key maps to the single value most recently saved, as long as key is a unique
        // column.
        albumDb.getDatabase().replace("Download", null, cv);
	}
	
	
	public void saveAlbumView(String token,String latestId){
		ContentValues cv = new ContentValues();
        cv.put("token", token);
        cv.put("latestId", latestId);
        albumDb.getDatabase().replace("AlbumViews", null, cv);
	}
	
	public void saveAlbumsInfo(ArrayList<String> albums) {
		JSONArray array = new JSONArray();
		for (String token : albums) {
			array.put(token);
		}
		// commit writes synchronously, so loadAlbumsInfo called right afterwards sees the new
		// list.
		context.getSharedPreferences("SP_CACHE", Context.MODE_PRIVATE).edit()
				.putString("CACHE_ALBUMS_INFO", array.toString()).commit();
	}
	
	public HashMap<String ,String> loadAlbumViews(){
		final Cursor cursor = albumDb.query("AlbumViews", null, null, null, null, null, null);
		HashMap<String, String> viewers = new HashMap<String, String>();
		if (cursor != null && cursor.getCount() > 0) {
			final int tokenIndex = cursor.getColumnIndex("token");
			final int valueIndex = cursor.getColumnIndex("latestId");
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				viewers.put(cursor.getString(tokenIndex), cursor.getString(valueIndex));
				cursor.moveToNext();
			}
		}
		cursor.close();
		return viewers;
	}
	
	public void deleteAlbum(final ItemSetting item) {
		if (item != null) {
			try {
				// Removes every Album row whose token equals the action's string form. A null
				// action throws inside the try and is only logged.
				albumDb.delete("Album", "token=?", new String[] { item.action.toString() });
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}
	
	/**
	 * Returns null when nothing is stored or the stored text is not a JSON array. A stored "[]"
	 * gives an empty list instead.
	 */
	public ArrayList<String> loadAlbumsInfo() {
		ArrayList<String> albums = null;
		final String albumsInfo = context.getSharedPreferences("SP_CACHE", Context.MODE_PRIVATE).getString(
				"CACHE_ALBUMS_INFO", "");
		if (!TextUtils.isEmpty(albumsInfo)) {
			albums = new ArrayList<String>();
			try {
				JSONArray array = new JSONArray(albumsInfo);
				int len = array.length();
				for (int i = 0; i < len; i++) {
					// optString turns elements that are not strings into their string form, so
					// numeric ids come back as text.
					String token = array.optString(i);
					albums.add(token);
				}
			} catch (JSONException e) {
				e.printStackTrace();
				// The unreadable value is replaced with an empty string, so the next call returns
				// null without trying to parse it again.
				albums = null;
				// reset albumsInfo
				context.getSharedPreferences("SP_CACHE", Context.MODE_PRIVATE).edit()
				.putString("CACHE_ALBUMS_INFO", "").commit();
			}
		}
		return albums;
	}

	/**
	 * True when at least one Album row carries this item's token. The item and its action must
	 * both be non-null.
	 */
	public boolean hasAlbum(final ItemSetting item) {
		final Cursor cursor = albumDb.query("Album", null, "token=?", new String[] { item.action.toString() },
				null, null, null);
		int count = cursor.getCount();
		cursor.close();
		return count > 0;
	}
}

/*
 * Tests that start the home page activity and then inspect the SQLite file it leaves behind, for a
 * fresh install and for upgrades from older schema versions. Each test either leaves the file
 * absent or writes an old database with oldDatabase before the activity opens it. Afterwards the
 * test reads the schema directly with columnsOfAlbum and reads the rows back through AlbumCache
 * with albums. The upgrade test also compares StubBackend hit counts to show how many server
 * requests the migration made.
 */
package com.obnevan.picture.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.obnevan.picture.TestDevice;
import com.obnevan.picture.cache.AlbumCache;
import com.obnevan.picture.model.ItemSetting;
import com.obnevan.picture.modules.homepage.views.QCPictureHomePageActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubBackend;

/** J27: the album database, created on first use and upgraded from older versions, as the home page opens it. */
@RunWith(RobolectricTestRunner.class)
public class DatabaseTest {

	private Application app;
	/**
	 * Path where the app keeps its database; the tests open this same file to check what the
	 * activity did.
	 */
	private File file;

	@Before
	public void setUp() throws Exception {
		TestDevice.prepare();
		app = RuntimeEnvironment.getApplication();
		// commit writes synchronously, so the flag is stored before any activity is started.
		android.preference.PreferenceManager.getDefaultSharedPreferences(app).edit()
				.putBoolean("PREF_HOME_KEY3602", true).commit();
		// getDatabasePath only resolves the path and does not create the file, which is why
		// firstOpenCreatesTheDatabase can assert that the file is absent.
		file = app.getDatabasePath("QCPictureForAndroid.db");
	}

	/**
	 * Writes a database as an older install would have left it. The caller must close the returned
	 * handle before the activity opens the same file.
	 */
	private SQLiteDatabase oldDatabase(int version, String... statements) {
		// openOrCreateDatabase does not create missing directories, so the databases folder is
		// made first.
		file.getParentFile().mkdirs();
		SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(file, null);
		for (String sql : statements) {
			db.execSQL(sql);
		}
		// The version is set after the statements run; it is the number the app's open path reads
		// as the old schema version.
		db.setVersion(version);
		return db;
	}

	private List<String> columnsOfAlbum() {
		List<String> names = new ArrayList<String>();
		SQLiteDatabase db = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READONLY);
		// table_info returns one row per column in declaration order, so the list keeps the
		// table's column order; a missing table gives an empty list.
		Cursor c = db.rawQuery("PRAGMA table_info(Album)", null);
		while (c.moveToNext()) {
			names.add(c.getString(c.getColumnIndex("name")));
		}
		c.close();
		db.close();
		return names;
	}

	private List<String> albums() {
		List<String> out = new ArrayList<String>();
		for (ItemSetting a : AlbumCache.getInstance(app).loadAlbums()) {
			// The expected strings show action printing as the stored token, for example "1==…",
			// and text as the cover URL.
			out.add(a.title + " " + a.action + " " + a.text);
		}
		return out;
	}

	@Test
	public void firstOpenCreatesTheDatabase() throws Exception {
		assertFalse(file.exists());
		Robolectric.buildActivity(QCPictureHomePageActivity.class).setup();
		SQLiteDatabase db = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READONLY);
		// A fresh database is stamped with the current version, not an upgrade version.
		assertEquals(312, db.getVersion());
		Cursor c = db.rawQuery("SELECT name FROM sqlite_master WHERE type='table' AND name IN ('Album','AlbumViews','Download')", null);
		assertEquals(3, c.getCount());
		c.close();
		db.close();
		assertEquals(List.of("_id", "name", "follow", "coverURL", "token", "addition"), columnsOfAlbum());
	}

	@Test
	public void olderThan311CarriesLegacyAlbumsOverWithTheirColumnIds() throws Exception {
		// Three legacy rows: the first has a username, the second a userid, and the third has
		// neither a userid nor a URL.
		oldDatabase(300, "CREATE TABLE WEIBO_ITEM (_id integer primary key, name text, username text, userid text, url text)",
				"INSERT INTO WEIBO_ITEM VALUES (1, '插画', '插画师小林', '', 'http://files.example/c1.jpg')",
				"INSERT INTO WEIBO_ITEM VALUES (2, '风景', '', '1004', 'http://files.example/c2.jpg')",
				"INSERT INTO WEIBO_ITEM VALUES (3, '无名', 'nobody', '', '')").close();
		// The baseline is read before the activity starts, so the later difference counts only the
		// requests the migration made.
		int asked = StubBackend.hits("/qcpicture/qcpicture/weibo/get_column_ids");
		Robolectric.buildActivity(QCPictureHomePageActivity.class).setup();
		// The migration finishes off the main thread, and only two of the three legacy rows come
		// through.
		TestDevice.waitFor(() -> albums().size() == 2);
		// The row without a userid gets its token from the server reply as "1==" plus a column id.
		// The row with userid 1004 becomes "2==1004" without a lookup.
		assertTrue(albums().contains("插画 1==504708fe991b0f517100085f http://files.example/c1.jpg"));
		assertTrue(albums().contains("风景 2==1004 http://files.example/c2.jpg"));
		// A single request serves the whole migration, not one request per row.
		assertEquals(asked + 1, StubBackend.hits("/qcpicture/qcpicture/weibo/get_column_ids"));
		assertTrue(columnsOfAlbum().contains("addition"));
	}

	@Test
	public void version311GainsTheAdditionColumnAndKeepsItsAlbums() throws Exception {
		oldDatabase(311, "CREATE TABLE Album (_id integer primary key autoincrement,name text,follow integer,coverURL text, token text)",
				"INSERT INTO Album (name, follow, coverURL, token) VALUES ('宠物 Pet', -1, '', '1==5007b64604b4387f2b000bfc')").close();
		Robolectric.buildActivity(QCPictureHomePageActivity.class).setup();
		// The trailing space is the empty coverURL, carried over as an empty text.
		assertEquals(List.of("宠物 Pet 1==5007b64604b4387f2b000bfc "), albums());
		// The upgrade appends addition after the existing columns and keeps their order.
		assertEquals(List.of("_id", "name", "follow", "coverURL", "token", "addition"), columnsOfAlbum());
	}
}

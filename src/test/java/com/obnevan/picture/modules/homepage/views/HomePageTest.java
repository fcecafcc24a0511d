/*
 * Tests of the home page activity: album tiles built from AlbumCache, the login area and menu, the
 * banner slider, tile taps and long presses, and the exit dialog. Tests seed AlbumCache and
 * preferences, then start the activity with home(). They read the result through helpers: tiles
 * renders every adapter row, tile maps a flat index to a row and cell, banner selects a slide, and
 * idler drives the main looper's clock. Results that come from the network arrive off the main
 * thread, so assertions on them go through TestDevice.waitFor. Started activities are read in
 * order, each one consumed.
 */
package com.obnevan.picture.modules.homepage.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.Process;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import com.obnevan.picture.R;
import com.obnevan.picture.TestDevice;
import com.obnevan.picture.cache.AlbumCache;
import com.obnevan.picture.cache.LoginListener;
import com.obnevan.picture.cache.ShareManager;
import com.obnevan.picture.loader.PictureLoader;
import com.obnevan.picture.model.ItemSetting;
import com.obnevan.picture.model.ParsedAction;
import com.obnevan.picture.model.VersionInfo;
import com.obnevan.picture.modules.localfavorite.views.LocalFileFavoriteActivity;
import com.obnevan.picture.modules.setting.views.QCPictureAppRecommendActivity;
import com.obnevan.picture.modules.setting.views.QCPictureSetting;
import com.obnevan.picture.modules.weibo.views.QCSquareActivity;
import com.obnevan.picture.modules.weibo.views.WeiBoEnlargeActivity;
import com.obnevan.picture.modules.weibo.views.WeiBoLoginActivity;
import com.obnevan.picture.modules.weibo.views.WeiBoThumbnailsActivity;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubBackend;

/** J6, J7, J8, J10: the home page as the splash opens it, against the stand-in backend and Sina stand-in. */
@RunWith(RobolectricTestRunner.class)
public class HomePageTest {

	/**
	 * Column id of the drawing album; its token in these tests is "1==" followed by this id.
	 */
	private static final String DRAWING = "504708fe991b0f517100085f";
	private Application app;

	@Before
	public void setUp() throws Exception {
		TestDevice.prepare();
		app = RuntimeEnvironment.getApplication();
		// Both flags are committed synchronously, before any activity is started.
		PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("PREF_HOME_KEY3602", true)
				.putBoolean("FIRST_UPDATE_VIEW", false).commit();
	}

	/**
	 * Only title and action.packageName are set; tests add type or className where an album needs
	 * them.
	 */
	private static ItemSetting album(String title, String columnId) {
		ItemSetting item = new ItemSetting();
		item.title = title;
		item.action = new ParsedAction();
		item.action.packageName = columnId;
		return item;
	}

	private QCPictureHomePageActivity home() throws Exception {
		// The activity sets the viewFlow adapter after it starts; tests that need the banners
		// themselves wait further, until that adapter is a PictureGridAdapter.
		QCPictureHomePageActivity home = Robolectric.buildActivity(QCPictureHomePageActivity.class).setup().get();
		TestDevice.waitFor(() -> home.viewFlow.getAdapter() != null);
		return home;
	}

	/** The tiles as the user reads them: title, and the new-picture count in brackets when one shows. */
	private static List<String> tiles(QCPictureHomePageActivity home) {
		List<String> out = new ArrayList<String>();
		// Each row has three cells: a frame whose visibility decides whether the tile is shown,
		// its title view and its count view.
		int[][] ids = { { R.id.flAlbum1, R.id.tvAlbumTitle1, R.id.tvAlbumCount1 },
				{ R.id.flAlbum2, R.id.tvAlbumTitle2, R.id.tvAlbumCount2 },
				{ R.id.flAlbum3, R.id.tvAlbumTitle3, R.id.tvAlbumCount3 } };
		for (int r = 0; r < home.adapter.getCount(); r++) {
			// Passing a null convertView inflates a fresh row, so the result reflects the
			// adapter's data rather than what the list currently displays.
			View row = home.adapter.getView(r, null, home.listView);
			for (int[] cell : ids) {
				// Hidden cells, such as those in a partly filled last row, are skipped.
				if (row.findViewById(cell[0]).getVisibility() == View.VISIBLE) {
					TextView count = (TextView) row.findViewById(cell[2]);
					// A tile titled "插画 Drawing" whose count view shows 27 gives "插画 Drawing(27)".
					out.add(((TextView) row.findViewById(cell[1])).getText()
							+ (count.getVisibility() == View.VISIBLE ? "(" + count.getText() + ")" : ""));
				}
			}
		}
		return out;
	}

	private static View tile(QCPictureHomePageActivity home, int index) {
		int[] cells = { R.id.rlAlbum1, R.id.rlAlbum2, R.id.rlAlbum3 };
		// Tiles run three per row: index 4 gives row 1, cell rlAlbum2. The fixed first tile counts
		// as index 0.
		return home.adapter.getView(index / 3, null, home.listView).findViewById(cells[index % 3]);
	}

	@Test
	public void tilesFromDatabaseWithCountsAndAppsTile() throws Exception {
		AlbumCache.getInstance(app).saveAlbum(album("插画 Drawing", DRAWING));
		AlbumCache.getInstance(app).saveAlbum(album("宠物 Pet", "5007b64604b4387f2b000bfc"));
		ItemSetting account = album("风景如画", ""); // an account album without a uid: token "3==风景如画=="
		account.action.type = 3;
		account.action.className = "风景如画";
		AlbumCache.getInstance(app).saveAlbum(account);
		// Records 10011 as the last picture seen for the drawing album's token.
		AlbumCache.getInstance(app).saveAlbumView("1==" + DRAWING, "10011");
		// the square had only this album at the last visit
		PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("FIRST_TOTAL_ALBUM", false).commit();
		app.getSharedPreferences("SP_CACHE", 0).edit().putString("CACHE_ALBUMS_INFO", "[\"" + DRAWING + "\"]").commit();
		QCPictureHomePageActivity home = home();
		// The count arrives later than the tiles, so the wait also requires the bracket on the
		// second tile.
		TestDevice.waitFor(() -> tiles(home).size() == 6 && tiles(home).get(1).contains("("));
		// 27 pictures of the column are newer than 10011, the last one seen
		assertEquals(List.of("QC高清", "插画 Drawing(27)", "宠物 Pet", "风景如画", "精品推荐", "添加"), tiles(home));
		// With no login, the login prompt is shown.
		assertEquals(View.VISIBLE, home.findViewById(R.id.tvLogin).getVisibility());
		TestDevice.waitFor(() -> home.findViewById(R.id.ivNewNum).getVisibility() == View.VISIBLE);
	}

	@Test
	public void loggedInShowsNameAndAvatar() throws Exception {
		// A one-element array lets the anonymous listener set a flag that the lambda below reads.
		boolean[] done = new boolean[1];
		ShareManager.getInstance(app).login("tester@weibo.example", "secret123", new LoginListener() {
			public void onError(int code) {
			}

			public void onSuccess() {
				done[0] = true;
			}
		});
		TestDevice.waitFor(() -> done[0]);
		QCPictureHomePageActivity home = home();
		assertEquals("测试用户", ((TextView) home.findViewById(R.id.userName)).getText().toString());
		assertEquals(View.VISIBLE, home.findViewById(R.id.userName).getVisibility());
		// Waits until the avatar is a decoded bitmap and is no longer the not-logged-in
		// placeholder drawable.
		TestDevice.waitFor(() -> home.avatarView.getDrawable() instanceof BitmapDrawable
				&& shadowOf(home.avatarView.getDrawable()).getCreatedFromResId() != R.drawable.weibo_no_login);
		// the 120x120 avatar is decoded at the 60x60 asked for
		assertEquals(60, ((BitmapDrawable) home.avatarView.getDrawable()).getBitmap().getWidth());
		// Once logged in, the fourth menu item reads as logout.
		assertEquals("注销", menuTitle(home));

		home.findViewById(R.id.rlTitleWeibo).performClick();
		ItemSetting mine = (ItemSetting) shadowOf(home).getNextStartedActivity().getSerializableExtra("weiboitem");
		// When logged in, tapping the title area opens an album of type 2 with this title.
		assertEquals("我的首页 2", mine.title + " " + mine.action.type);
		shadowOf(home).clickMenuItem(Menu.FIRST + 3);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Runs the posted logout work so the toast and the view changes are in place before they
		// are checked.
		idler().idle();
		assertEquals("已注销", ShadowToast.getTextOfLatestToast());
		assertEquals(View.VISIBLE, home.findViewById(R.id.tvLogin).getVisibility());
		assertFalse(ShareManager.getInstance(app).isLoggedIn());
	}

	private static String menuTitle(QCPictureHomePageActivity home) {
		Menu menu = new RoboMenu(home);
		// Calls create and then prepare, in the order the framework uses before showing a menu, so
		// the title reflects whatever either step sets.
		home.onCreateOptionsMenu(menu);
		home.onPrepareOptionsMenu(menu);
		return menu.findItem(Menu.FIRST + 3).getTitle().toString();
	}

	@Test
	public void bannersSlideAndOpenTheirLinks() throws Exception {
		ActivityController<QCPictureHomePageActivity> controller = Robolectric.buildActivity(QCPictureHomePageActivity.class).setup();
		QCPictureHomePageActivity home = controller.get();
		TestDevice.waitFor(() -> home.viewFlow.getAdapter() instanceof PictureGridAdapter);
		PictureGridAdapter banners = (PictureGridAdapter) home.viewFlow.getAdapter();
		idler().idle();
		assertEquals(4, home.viewFlow.getItemCount());
		assertTrue(home.indicator.getHeight() > 0);
		assertTrue(shown(home).endsWith("/ad/ad1.jpg"));
		// Seven seconds of looper time moves the slider from the first ad to the second.
		idler().idleFor(Duration.ofSeconds(7));
		assertTrue(shown(home).endsWith("/ad/ad2.jpg"));
		controller.pause().stop();
		// While the activity is stopped, thirteen seconds of looper time does not move the slider.
		idler().idleFor(Duration.ofSeconds(13));
		assertTrue(shown(home).endsWith("/ad/ad2.jpg"));
		controller.restart().start().resume();
		// After the restart the banners are loaded again into a new adapter, and the test waits
		// for it.
		TestDevice.waitFor(() -> home.viewFlow.getAdapter() != banners);
		idler().idleFor(Duration.ofSeconds(7));
		// On the new adapter, the second ad is still the one expected after a further seven
		// seconds.
		assertTrue(shown(home).endsWith("/ad/ad2.jpg"));

		// ads sorted by seq: tuba, weibo, website, download
		banner(home, 0).performClick();
		Intent tuba = shadowOf(home).getNextStartedActivity();
		assertEquals(WeiBoEnlargeActivity.class.getName(), tuba.getComponent().getClassName());
		assertEquals("5007b64604b4387f2b000bfc", ((ItemSetting) tuba.getSerializableExtra("weiboitem")).action.packageName);
		banner(home, 1).performClick();
		Intent weibo = shadowOf(home).getNextStartedActivity();
		assertEquals(WeiBoEnlargeActivity.class.getName(), weibo.getComponent().getClassName());
		ItemSetting account = (ItemSetting) weibo.getSerializableExtra("weiboitem");
		// The weibo banner opens an account album whose extra carries the uid 1004.
		assertEquals("风景如画的微图 风景如画 1004", account.title + " " + account.action.className + " " + account.action.extra);
		banner(home, 2).performClick();
		Intent site = shadowOf(home).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, site.getAction());
		assertEquals("http://view.pic.example/qcpicture/page/10104", site.getDataString());
		banner(home, 3).performClick();
		idler().idle();
		AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
		// OK queues the download: DownloadTest.bannerDownloadConfirmedTwiceIsQueuedOnce
		assertEquals("确定要下载“下载QC壁纸”吗？", shadowOf(prompt).getMessage().toString());
	}

	private static org.robolectric.shadows.ShadowLooper idler() {
		// idle runs tasks that are already due; idleFor also advances the looper clock.
		return shadowOf(Looper.getMainLooper());
	}

	private static String next(QCPictureHomePageActivity home) {
		return shadowOf(home).getNextStartedActivity().getComponent().getClassName();
	}

	private static String shown(QCPictureHomePageActivity home) {
		// The tag holds the banner's image URL; String.valueOf turns a missing tag into "null"
		// instead of throwing.
		return String.valueOf(home.viewFlow.getSelectedView().findViewById(R.id.img_banner).getTag());
	}

	private static View banner(QCPictureHomePageActivity home, int index) {
		home.viewFlow.setSelection(index);
		return home.viewFlow.getSelectedView().findViewById(R.id.img_banner);
	}

	@Test
	public void emptyBannersMissingCoverAndCountErrorShowNothing() throws Exception {
		String cover = "http://file.examplepic.example/mogilefs/pictures/server/pic/0_s.jpg"; // no such picture: 404
		ItemSetting drawing = album("插画 Drawing", DRAWING);
		drawing.text = cover;
		AlbumCache.getInstance(app).saveAlbum(drawing);
		AlbumCache.getInstance(app).saveAlbumView("1==" + DRAWING, "99999");
		int asked = StubBackend.hits("/qcpicture/qcpicture/qcapi/get_newpic_count");
		QCPictureHomePageActivity home = home();
		// get_ads answering with a status other than ok gives an empty list
		new PictureListCallback(home).onListChanged(new ArrayList());
		// Enough time for an automatic advance, run against the empty list.
		idler().idleFor(Duration.ofSeconds(7));
		assertEquals(0, home.viewFlow.getChildCount());
		// a banner without a picture shows blank
		new PictureListCallback(home).onListChanged(new ArrayList(List.of(new VersionInfo())));
		idler().idle();
		assertTrue(home.viewFlow.getChildCount() > 0);
		// the server refuses the count request (99999 is no picture of the column): no count shows
		TestDevice.waitFor(() -> tiles(home).contains("精品推荐") && StubBackend.hits("/qcpicture/qcpicture/qcapi/get_newpic_count") > asked
				&& Thread.getAllStackTraces().values().stream().noneMatch(stack -> Arrays.stream(stack)
						.anyMatch(frame -> frame.getClassName().endsWith(".NewPicCountTask"))));
		// Applies any UI update the finished task posted.
		idler().idle();
		assertEquals(List.of("QC高清", "插画 Drawing", "精品推荐", "添加"), tiles(home));
		// the failed cover download leaves no empty file in the cache to be read later
		File file = new File(android.os.Environment.getExternalStorageDirectory(), "QCPicture/COVER_PIC/" + PictureLoader.toCacheFileName(cover));
		// Waits until the cover was requested and its cache file does not exist.
		TestDevice.waitFor(() -> StubBackend.hits("/mogilefs/pictures/server/pic/0_s.jpg") > 0 && !file.exists());
	}

	@Test
	public void tapOpensTilesAndLongPressDeletesAlbum() throws Exception {
		AlbumCache.getInstance(app).saveAlbum(album("插画 Drawing", DRAWING));
		QCPictureHomePageActivity home = home();
		// Four tiles: the fixed first tile, the saved album and the two fixed closing tiles.
		TestDevice.waitFor(() -> tiles(home).size() == 4);
		tile(home, 0).performClick();
		Intent hd = shadowOf(home).getNextStartedActivity();
		assertEquals(WeiBoThumbnailsActivity.class.getName(), hd.getComponent().getClassName());
		assertEquals("QC高清", ((ItemSetting) hd.getSerializableExtra("weiboitem")).title);
		tile(home, 2).performClick();
		assertEquals(QCPictureAppRecommendActivity.class.getName(), next(home));
		tile(home, 3).performClick();
		assertEquals(QCSquareActivity.class.getName(), next(home));

		AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
		tile(home, 0).performLongClick();
		// A long press on the fixed first tile shows no dialog; the latest dialog is still the
		// same object.
		assertSame(before, ShadowAlertDialog.getLatestAlertDialog());
		tile(home, 1).performLongClick();
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("确定要删除这个图集吗？", shadowOf(confirm).getMessage().toString());
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idler().idle();
		assertEquals(List.of("QC高清", "精品推荐", "添加"), tiles(home));
		// Confirming removes the album from the cache as well as from the tiles.
		assertTrue(AlbumCache.getInstance(app).loadAlbums().isEmpty());
	}

	@Test
	public void longPressByTouchOpensOnlyTheDialog() throws Exception {
		AlbumCache.getInstance(app).saveAlbum(album("插画 Drawing", DRAWING));
		QCPictureHomePageActivity home = home();
		TestDevice.waitFor(() -> tiles(home).size() == 4);
		idler().idle();
		// Uses a laid-out child of the list rather than a freshly inflated row, so real touch
		// handling runs.
		View row = home.listView.getChildAt(1);
		View cell = row.findViewById(R.id.rlAlbum2);
		long t = android.os.SystemClock.uptimeMillis();
		cell.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 5, 5, 0));
		// Holding for 1000 ms of looper time passes the framework's default long-press timeout of
		// 500 ms.
		idler().idleFor(Duration.ofMillis(1000));
		t = android.os.SystemClock.uptimeMillis();
		cell.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_UP, 5, 5, 0));
		idler().idle();
		assertEquals("确定要删除这个图集吗？", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		// Releasing after the long press starts no activity, so the press is not also treated as a
		// tap.
		assertNull(shadowOf(home).getNextStartedActivity());
	}

	@Test
	public void exitDialogChoices() throws Exception {
		QCPictureHomePageActivity home = home();
		home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("退出QC图片", shadowOf(exit).getTitle().toString());
		// The neutral button only moves the task to the back.
		exit.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
		idler().idle();
		assertTrue(shadowOf(home).isTaskMovedToBack());
		home.showExitDialog();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idler().idle();
		// The positive button kills the process and finishes the activity.
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
		assertTrue(home.isFinishing());

		// Clears the recorded kill, so the second check sees only the kill that follows.
		ShadowProcess.clearKilledProcesses();
		QCPictureHomePageActivity second = home();
		File cached = new File(android.os.Environment.getExternalStorageDirectory(), "QCPicture/CACHE/a.jpg");
		cached.getParentFile().mkdirs();
		cached.createNewFile();
		second.showExitDialog();
		exit = ShadowAlertDialog.getLatestAlertDialog();
		((android.widget.CheckBox) exit.findViewById(R.id.checkBox)).setChecked(true);
		exit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The kill comes after the click has been handled, so the test waits for it.
		TestDevice.waitFor(() -> ShadowProcess.wasKilled(Process.myPid()));
		assertFalse(cached.exists());
	}

	@Test
	public void menuAndButtons() throws Exception {
		QCPictureHomePageActivity home = home();
		// When logged out, the fourth menu item reads as login.
		assertEquals("登录", menuTitle(home));
		// Menu items FIRST+1 to FIRST+4 open, in turn: wireless settings, the exit dialog
		// (FIRST+2), login (FIRST+3) and settings (FIRST+4).
		shadowOf(home).clickMenuItem(Menu.FIRST + 1);
		assertEquals(android.provider.Settings.ACTION_WIRELESS_SETTINGS, shadowOf(home).getNextStartedActivity().getAction());
		shadowOf(home).clickMenuItem(Menu.FIRST + 3);
		assertEquals(WeiBoLoginActivity.class.getName(), next(home));
		shadowOf(home).clickMenuItem(Menu.FIRST + 4);
		assertEquals(QCPictureSetting.class.getName(), next(home));
		shadowOf(home).clickMenuItem(Menu.FIRST + 2);
		assertEquals("退出QC图片", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());

		// When not logged in, the title area opens login instead of the user's own album.
		home.findViewById(R.id.rlTitleWeibo).performClick();
		assertEquals(WeiBoLoginActivity.class.getName(), next(home));
		home.findViewById(R.id.ivAdd).performClick();
		assertEquals(QCSquareActivity.class.getName(), next(home));
		home.findViewById(R.id.ivLocal).performClick();
		assertEquals(LocalFileFavoriteActivity.class.getName(), next(home));
		home.findViewById(R.id.ivSet).performClick();
		assertEquals(QCPictureSetting.class.getName(), next(home));
	}
}

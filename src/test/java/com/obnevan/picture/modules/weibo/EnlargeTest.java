/*
 * Tests the full-screen picture pager and supplies the helpers that the comment and share tests
 * reuse. Opening follows one path. thumbnailsIntent fetches pages of pictures for COLUMN from
 * WeiboApi and packs them into the intent with the position, page and album. open builds and sets
 * up the activity. waitForLargePicture idles until the current page shows a bitmap. item reads the
 * activity's picList at the pager's current index, and pageView finds a view inside that picture's
 * page. Tests that need a user call login first, and idle advances the main looper by the given
 * milliseconds.
 */
package com.obnevan.picture.modules.weibo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.obnevan.picture.R;
import com.obnevan.picture.TestDevice;
import com.obnevan.picture.cache.ShareManager;
import com.obnevan.picture.model.ItemSetting;
import com.obnevan.picture.model.ParsedAction;
import com.obnevan.picture.model.PictureItem;
import com.obnevan.picture.modules.weibo.sinaserver.model.PagingParams;
import com.obnevan.picture.modules.weibo.views.WeiBoEnlargeActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** J14: the picture pager, opened from a thumbnail and from a banner. Also holds what the enlarge tests share. */
@RunWith(RobolectricTestRunner.class)
public class EnlargeTest {
	/**
	 * Column id used by both album and thumbnailsIntent, so the album tile and the fetched
	 * pictures belong together.
	 */
	static final String COLUMN = "504708fe991b0f517100085f";

	/** The stand-in servers, the SD card and a Wi-Fi network (a device's network has a type name). */
	static Application prepare() throws Exception {
		TestDevice.prepare();
		Application app = RuntimeEnvironment.getApplication();
		TestDevice.network(ConnectivityManager.TYPE_WIFI, "WIFI");
		return app;
	}

	/** The album tile of column COLUMN, as the home page and square give it. */
	static ItemSetting album() {
		ItemSetting album = new ItemSetting();
		album.title = "插画 Drawing";
		// The action text is "1==" followed by the column id; the banner test builds its action in
		// the same shape.
		album.action = new ParsedAction("1==" + COLUMN);
		return album;
	}

	/** Opens the viewer as ThumbnailClickListener does, with the pictures of the thumbnails' pages 1 to page. */
	static WeiBoEnlargeActivity openFromThumbnails(Application app, int page, int position) throws Exception {
		WeiBoEnlargeActivity activity = open(thumbnailsIntent(app, page, position));
		waitForLargePicture(activity);
		return activity;
	}

	static Intent thumbnailsIntent(Application app, int page, int position) {
		ArrayList list = new ArrayList();
		// Pages 1 to page are fetched at 12 pictures each, so page 1 gives up to 12 items and
		// pages 1 to 3 up to 36. The page extra records how many pages the list already holds.
		for (int i = 1; i <= page; i++) {
			list.addAll(WeiboApi.getInstance().getChannelPics(app, COLUMN, i, 12, "0"));
		}
		Intent intent = new Intent(app, WeiBoEnlargeActivity.class).putExtra("position", position)
				.putExtra("weiboitem", album()).putExtra("page", page).putExtra("piclist", list);
		return intent;
	}

	/** Waits until the current page shows its picture in the large size. */
	static void waitForLargePicture(WeiBoEnlargeActivity activity) throws Exception {
		// The first 300 ms of looper time let the pager lay out its pages before item and pageView
		// look for them.
		idle(300);
		PictureItem shown = item(activity);
		// Both conditions must hold: the loading label hidden, and the ImageView holding a
		// BitmapDrawable. An ImageView with some other drawable, or none, does not count.
		TestDevice.waitFor(() -> pageView(activity, shown, R.id.tvLoading).getVisibility() == View.GONE
				&& ((ImageView) pageView(activity, shown, R.id.ivEnlarge)).getDrawable() instanceof BitmapDrawable);
	}

	static WeiBoEnlargeActivity open(Intent intent) {
		return Robolectric.buildActivity(WeiBoEnlargeActivity.class, intent).setup().get();
	}

	static void login(Application app) throws Exception {
		// Logs in through ShareManager and waits until the user info loads, so a session exists
		// before the viewer opens.
		ShareManager.getInstance(app).login("tester@weibo.example", "secret123", null);
		TestDevice.waitFor(() -> ShareManager.getInstance(app).loadUserInfo(null) != null);
	}

	static ViewPager pager(WeiBoEnlargeActivity activity) {
		return (ViewPager) activity.findViewById(R.id.pager);
	}

	static PictureItem item(WeiBoEnlargeActivity activity) {
		// picList is read by reflection, and the pager's current index is used directly as the
		// list index, so pager pages and list entries must line up one to one.
		ArrayList list = ReflectionHelpers.getField(activity, "picList");
		return (PictureItem) list.get(pager(activity).getCurrentItem());
	}

	/** A view of the page that shows this picture (pages are tagged with the picture's gif url), or null. */
	static View pageView(WeiBoEnlargeActivity activity, PictureItem item, int id) {
		// findViewWithTag may return a child inside the page. The loop climbs parents until the
		// wanted id lies below the view, or until the next parent would be the pager, so the
		// search never leaves this picture's page. The result is null when no page carries the
		// tag, for example a page not yet built.
		View view = pager(activity).findViewWithTag(item.gifUrl);
		while (view != null && view.findViewById(id) == null && view.getParent() != pager(activity)) {
			view = (View) view.getParent();
		}
		return view == null ? null : view.findViewById(id);
	}

	static String text(View view) {
		return ((TextView) view).getText().toString();
	}

	static void idle(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	private Application app;

	@Before
	public void setUp() throws Exception {
		app = prepare();
	}

	@Test
	public void myHomePictureShowsLarge() throws Exception {
		// Pictures from the my-home timeline need a signed-in Sina user, so login comes first.
		login(app);
		ItemSetting home = new ItemSetting();
		home.title = "我的首页";
		home.type = 1;
		home.action = new ParsedAction();
		home.action.type = 2;
		// loadTimelineItems is called by reflection with page 1 of 12, to get the list the home
		// timeline would pass to the viewer.
		ArrayList list = ReflectionHelpers.callInstanceMethod(ShareManager.getInstance(app), "loadTimelineItems",
				ReflectionHelpers.ClassParameter.from(PagingParams.class, new PagingParams(1, 12)));
		WeiBoEnlargeActivity activity = open(new Intent(app, WeiBoEnlargeActivity.class).putExtra("position", 0)
				.putExtra("weiboitem", home).putExtra("page", 1).putExtra("piclist", list));
		waitForLargePicture(activity);
		// For timeline items, the current item's highUrl is expected to point at the large-size
		// path.
		assertTrue(item(activity).highUrl.startsWith("http://files.example/sina/large/"));
	}

	@Test
	public void pagerShowsPicturesPagesOnAndReturnsTheList() throws Exception {
		WeiBoEnlargeActivity activity = openFromThumbnails(app, 1, 0);
		PictureItem first = item(activity);
		// Position 0 of page 1 is picture 10104, the same id CommentTest uses for its totals.
		assertEquals("10104", first.id);
		assertEquals(first.text, text(pageView(activity, first, R.id.tvMsg)));
		assertEquals("插画师小林", text(pageView(activity, first, R.id.tvUserDisplayName)));
		assertTrue(text(pageView(activity, first, R.id.tvPublished)).length() > 0);

		// swiping to the next picture loads it large
		pager(activity).setCurrentItem(1);
		waitForLargePicture(activity);

		// the last page asks for the next page of pictures
		pager(activity).setCurrentItem(12);
		// With page 1 loaded, the adapter holds 12 pictures and a trailing placeholder page at
		// index 12. Showing that page asks for page 2, after which 24 pictures plus the
		// placeholder give 25.
		TestDevice.waitFor(() -> pager(activity).getAdapter().getCount() == 25);

		// tapping the picture toggles the bars
		pager(activity).setCurrentItem(0);
		idle(200);
		pageView(activity, first, R.id.ivEnlarge).performClick();
		assertEquals(View.GONE, activity.findViewById(R.id.rlBottomFooter).getVisibility());
		pageView(activity, first, R.id.ivEnlarge).performClick();
		assertEquals(View.VISIBLE, activity.findViewById(R.id.rlTopFooter).getVisibility());

		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		// Back finishes with result code 20 and hands back the grown list: page 2 and 24 pictures,
		// without the placeholder page.
		assertEquals(20, shadowOf(activity).getResultCode());
		assertEquals(2, shadowOf(activity).getResultIntent().getIntExtra("page", 0));
		assertEquals(24, ((ArrayList) shadowOf(activity).getResultIntent().getSerializableExtra("piclist")).size());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void gifShowsInWebView() throws Exception {
		// Position 3 of page 1 is a gif. waitForLargePicture is not used here because the gif is
		// shown in a WebView, not as a bitmap.
		WeiBoEnlargeActivity activity = open(thumbnailsIntent(app, 1, 3));
		PictureItem gif = item(activity);
		assertTrue(gif.gifUrl.endsWith(".gif"));
		idle(300);
		WebView web = (WebView) pageView(activity, gif, R.id.wvGif);
		TestDevice.waitFor(() -> web.getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, pageView(activity, gif, R.id.ivEnlarge).getVisibility());
		// The HTML loaded into the WebView refers to a file under QCPicture/CACHE/, so the gif
		// plays from the local cache.
		assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("QCPicture/CACHE/"));
	}

	@Test
	public void bannerOpensSelfLoadingViewer() throws Exception {
		// a "tuba" banner as BannerClickListener builds it
		ItemSetting banner = new ItemSetting();
		banner.title = "萌宠专辑";
		banner.action = new ParsedAction("1==5007b64604b4387f2b000bfc");
		banner.type = 4;
		// There are no piclist or page extras, so the viewer must fetch the album's pictures
		// itself, keeping its loading layout until the pager appears.
		Intent intent = new Intent(app, WeiBoEnlargeActivity.class).putExtra("weiboitem", banner).putExtra("position", 0);
		WeiBoEnlargeActivity activity = open(intent);
		// The album's 12 pictures plus the placeholder page make 13.
		TestDevice.waitFor(() -> pager(activity).getVisibility() == View.VISIBLE && pager(activity).getAdapter().getCount() == 13);
		assertEquals(View.GONE, activity.findViewById(R.id.rlLoading).getVisibility());
		assertEquals("萌宠专辑", text(activity.findViewById(R.id.tvTitle)));
		PictureItem first = item(activity);
		waitForLargePicture(activity);
		assertEquals("萌宠日记", text(pageView(activity, first, R.id.tvUserDisplayName)));
	}

	@Test
	public void lastPageEndsTheListAndItsPlaceholderIsNotActedOn() throws Exception {
		// Uncaught exceptions from any thread are collected, so a crash in background work fails
		// the final assertion instead of going unnoticed.
		List<Throwable> crashes = new ArrayList<Throwable>();
		Thread.setDefaultUncaughtExceptionHandler((t, e) -> crashes.add(e));
		login(app);
		// Pages 1 to 3 give 30 pictures; position 29 is the last one, and the count of 31 includes
		// the trailing placeholder page.
		WeiBoEnlargeActivity activity = openFromThumbnails(app, 3, 29);
		assertEquals(31, pager(activity).getAdapter().getCount());
		pager(activity).setCurrentItem(30);
		// on the placeholder page, before the answer comes: favorite, wallpaper and forward do nothing
		activity.findViewById(R.id.ivShare).performClick();
		assertEquals(View.GONE, activity.findViewById(R.id.llShare).getVisibility());
		activity.findViewById(R.id.ivFavorite).performClick();
		activity.findViewById(R.id.ivPaper).performClick();
		assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());
		// No further pictures come for the next page, so the placeholder page is dropped (the
		// count goes back to 30) and the end-of-list toast shows.
		TestDevice.waitFor(() -> pager(activity).getAdapter().getCount() == 30);
		assertEquals(app.getString(R.string.enlarge_load_end), ShadowToast.getTextOfLatestToast());
		// Half a second more lets late background work throw before the handler is removed and the
		// crash list is read.
		Thread.sleep(500);
		Thread.setDefaultUncaughtExceptionHandler(null);
		assertEquals("[]", crashes.toString());
	}
}

/*
 * Drives the album thumbnails screen under Robolectric against the local stub backend, checking
 * paging, refresh, subscribing, opening the viewer and the error cases. Each test launches the
 * activity with an ItemSetting built by album() and then polls the grid's adapter through
 * TestDevice.waitFor, because pictures arrive asynchronously. setUp prepares the device and clears
 * recorded toasts so toast assertions see only the current test's messages. StubBackend hit counts
 * are read before and after an action to prove whether a request was made.
 */
package com.obnevan.picture.modules.weibo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.obnevan.picture.R;
import com.obnevan.picture.TestDevice;
import com.obnevan.picture.cache.AlbumCache;
import com.obnevan.picture.common.views.PullToRefreshView;
import com.obnevan.picture.model.ItemSetting;
import com.obnevan.picture.model.ParsedAction;
import com.obnevan.picture.model.PictureItem;
import com.obnevan.picture.modules.weibo.views.WeiBoEnlargeActivity;
import com.obnevan.picture.modules.weibo.views.WeiBoThumbnailsActivity;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubBackend;

/** J13: an album's pictures (channel, account, my home), pull to refresh, pull up for more, add, open a picture. */
@RunWith(RobolectricTestRunner.class)
public class ThumbnailsTest {

	/**
	 * Request path of the channel endpoint on the stub; its hit count shows how many channel page
	 * requests the screen made.
	 */
	private static final String CHANNEL = "/qcpicture/qcpicture/qcapi/channel";
	private Application app;

	@Before
	public void setUp() throws Exception {
		TestDevice.prepare();
		app = RuntimeEnvironment.getApplication();
		// Toasts are recorded across tests, so without this reset getTextOfLatestToast could
		// return a previous test's message.
		ShadowToast.reset();
	}

	/**
	 * Builds the album extra the screen reads: action type 1 carries the target in packageName,
	 * type 2 in targetUrl, and the other field is left empty. For example album("x", 2, "1003")
	 * gives packageName "" and targetUrl "1003".
	 */
	private static ItemSetting album(String title, int actionType, String target) {
		ItemSetting item = new ItemSetting();
		item.title = title;
		item.action = new ParsedAction();
		item.action.type = actionType;
		item.action.packageName = actionType == 1 ? target : "";
		item.action.targetUrl = actionType == 2 ? target : "";
		return item;
	}

	/**
	 * setup() runs create, start and resume, so the first page request has been issued when this
	 * returns.
	 */
	private ActivityController<WeiBoThumbnailsActivity> launch(ItemSetting item) {
		return Robolectric.buildActivity(WeiBoThumbnailsActivity.class,
				new Intent(app, WeiBoThumbnailsActivity.class).putExtra("weiboitem", item)).setup();
	}

	private static GridView grid(WeiBoThumbnailsActivity a) {
		return a.findViewById(R.id.gv_image_list);
	}

	/**
	 * The adapter count is what the tests poll; it counts the pictures loaded so far, not the
	 * cells on screen.
	 */
	private static int count(WeiBoThumbnailsActivity a) {
		return grid(a).getAdapter().getCount();
	}

	private static PictureItem item(WeiBoThumbnailsActivity a, int i) {
		return (PictureItem) grid(a).getAdapter().getItem(i);
	}

	/**
	 * The footer progress bar stays visible while a load-more request is outstanding.
	 */
	private static boolean footerLoading(WeiBoThumbnailsActivity a) {
		return a.findViewById(R.id.pull_to_load_progress).getVisibility() == View.VISIBLE;
	}

	@Test
	public void channelAlbumPagesRefreshesAddsAndOpens() throws Exception {
		WeiBoThumbnailsActivity a = launch(album("插画 Drawing", 1, "504708fe991b0f517100085f")).get();
		assertEquals("插画 Drawing", ((TextView) a.findViewById(R.id.tv_title)).getText().toString());
		TestDevice.waitFor(() -> count(a) == 12);
		String newest = item(a, 0).id;
		// the newest picture id is kept for the home page's new-picture count
		assertEquals(newest, AlbumCache.getInstance(app).loadAlbumViews().get("1==504708fe991b0f517100085f"));

		PullToRefreshView pull = a.findViewById(R.id.main_pull_refresh_view);
		// Loading more appends a second page, 12 + 12 = 24, and the wait also requires the footer
		// to be hidden again.
		pull.startLoadMore();
		TestDevice.waitFor(() -> count(a) == 24 && !footerLoading(a));
		// Refresh replaces the list with the first page, so the count falls back to 12 and the
		// first id matches the one seen at launch.
		pull.startRefresh();
		TestDevice.waitFor(() -> count(a) == 12);
		assertEquals(newest, item(a, 0).id);

		// Subscribing toasts its success text, hides the add button and stores the album under its
		// title.
		a.findViewById(R.id.ivAlbumAdd).performClick();
		assertEquals("订阅成功", ShadowToast.getTextOfLatestToast());
		assertEquals(View.GONE, a.findViewById(R.id.ivAlbumAdd).getVisibility());
		assertTrue(AlbumCache.getInstance(app).loadAlbums().stream().anyMatch(s -> s.title.equals("插画 Drawing")));

		// getView builds the cell for position 2; its click starts the enlarge screen with that
		// position and the current 12-picture list.
		grid(a).getAdapter().getView(2, null, grid(a)).performClick();
		Intent open = shadowOf(a).getNextStartedActivity();
		assertEquals(WeiBoEnlargeActivity.class.getName(), open.getComponent().getClassName());
		assertEquals(2, open.getIntExtra("position", -1));
		assertEquals(12, ((ArrayList<?>) open.getSerializableExtra("piclist")).size());

		// the viewer paged on: result 20 brings its page and list back
		ArrayList<PictureItem> paged = new ArrayList<PictureItem>();
		// Cycles over the 12 loaded pictures (i % 12 gives 0..11, then 0..2) to make 15 items, so
		// a count of 15 can only come from the returned list.
		for (int i = 0; i < 15; i++) {
			paged.add(item(a, i % 12));
		}
		// Result code 20 makes the screen adopt the returned page and list, so the grid follows
		// the 15 items instead of staying at 12.
		shadowOf(a).receiveResult(open, 20, new Intent().putExtra("page", 2).putExtra("piclist", paged));
		assertEquals(15, count(a));
	}

	@Test
	public void refreshHeaderStartsHidden() {
		// the header waits above the grid until a pull brings it down
		View page = LayoutInflater.from(app).inflate(R.layout.act_weibo_thumbnails, null);
		// Lays the page out at a fixed 480x800 so child positions are real; the header is the pull
		// view's first child, and a bottom at or above 0 means it is outside the visible area.
		page.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		page.layout(0, 0, 480, 800);
		assertTrue(((PullToRefreshView) page.findViewById(R.id.main_pull_refresh_view)).getChildAt(0).getBottom() <= 0);
	}

	@Test
	public void accountAlbumLastPageAndErrorCodes() throws Exception {
		WeiBoThumbnailsActivity a = launch(album("童真时光", 2, "1003")).get();
		TestDevice.waitFor(() -> count(a) == 12);
		// The add button shows for this account album.
		assertEquals(View.VISIBLE, a.findViewById(R.id.ivAlbumAdd).getVisibility());
		PullToRefreshView pull = a.findViewById(R.id.main_pull_refresh_view);
		pull.startLoadMore();
		// With no next page the screen toasts its no-more message, keeps the 12 pictures and hides
		// the footer.
		TestDevice.waitFor(() -> "已经没有更多了".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(12, count(a));
		assertTrue(!footerLoading(a));

		// a closed account: its toast, an empty grid; pulling up on it asks nothing and stops the footer
		WeiBoThumbnailsActivity closed = launch(album("已关闭", 2, "9999")).get();
		TestDevice.waitFor(() -> "该账号已被关闭".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(View.VISIBLE, closed.findViewById(R.id.ivNotData).getVisibility());
		// Capture endpoint hits are counted before pulling up; an equal count after the 300 ms
		// pause shows no request went out.
		int asked = StubBackend.hits("/qcpicture/qcpicture/wbcapture/wbcapture");
		((PullToRefreshView) closed.findViewById(R.id.main_pull_refresh_view)).startLoadMore();
		assertTrue(!footerLoading(closed));
		Thread.sleep(300);
		assertEquals(asked, StubBackend.hits("/qcpicture/qcpicture/wbcapture/wbcapture"));
	}

	@Test
	public void myHomeTimelineAfterRelogin() throws Exception {
		// the session is gone but the account is stored: 40111 logs in again
		app.getSharedPreferences("SP_SINA", Context.MODE_PRIVATE).edit().putString("SP_SINA_USERNAME", "tester@weibo.example")
				.putString("SP_SINA_PASSWORD", "secret123").commit();
		ItemSetting home = album("我的首页", 2, "");
		// type 1 on the item selects the logged-in user's home timeline, which relies on the
		// stored account set above.
		home.type = 1;
		WeiBoThumbnailsActivity a = launch(home).get();
		TestDevice.waitFor(() -> count(a) > 0);
		assertEquals(0, count(a) % 3);
		assertEquals(View.GONE, a.findViewById(R.id.ivAlbumAdd).getVisibility());
		for (int i = 0; i < count(a); i++) {
			// Every thumbnail URL must point at the stub file host; the URL itself is the failure
			// message.
			assertTrue(item(a, i).thumbUrl, item(a, i).thumbUrl.startsWith("http://files.example/sina/thumb/"));
		}
		// the grid cell fetches that thumbnail
		String thumb = item(a, 0).thumbUrl;
		grid(a).getAdapter().getView(0, null, grid(a));
		// Strips the host from the URL to get the path the stub counts, then waits for the cell's
		// image fetch to hit it.
		TestDevice.waitFor(() -> StubBackend.hits(thumb.substring("http://files.example".length())) > 0);
	}

	@Test
	public void newIntentRequestsOnce() throws Exception {
		// The controller is kept instead of the activity so newIntent can reach the same running
		// instance.
		ActivityController<WeiBoThumbnailsActivity> c = launch(album("宠物 Pet", 1, "5007b64604b4387f2b000bfc"));
		TestDevice.waitFor(() -> count(c.get()) == 12);
		// Channel hits after the first load; the new intent must add exactly one.
		int asked = StubBackend.hits(CHANNEL);
		// newIntent swaps the album on the running screen: the title changes at once and the grid
		// reloads.
		c.newIntent(new Intent(app, WeiBoThumbnailsActivity.class).putExtra("weiboitem", album("童真 Baby", 1, "50470500991b0f4e58003393")));
		assertEquals("童真 Baby", ((TextView) c.get().findViewById(R.id.tv_title)).getText().toString());
		TestDevice.waitFor(() -> count(c.get()) == 12 && item(c.get(), 0).itemSetting.title.equals("童真时光"));
		// The pause lets any duplicate request reach the stub before the count is checked.
		Thread.sleep(300);
		assertEquals(asked + 1, StubBackend.hits(CHANNEL));
	}
}

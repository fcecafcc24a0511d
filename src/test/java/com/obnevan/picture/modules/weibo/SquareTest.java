/*
 * Exercises the square screen: its category list, the album grid for the chosen category,
 * subscribing through AlbumCache, opening an album, and account search. How categories load
 * depends on the static QCPictureApplication.albumLoadState and albumGroups. After a load the
 * state reads 2, and a second square reuses albumGroups without asking the server. With 1 set, a
 * new square fetches again. With 0 set, it waits for the home page's request. When
 * PREF_ORDER_KEY3602 is unset, opening the square also starts the help screen.
 */
package com.obnevan.picture.modules.weibo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.obnevan.picture.R;
import com.obnevan.picture.TestDevice;
import com.obnevan.picture.application.QCPictureApplication;
import com.obnevan.picture.cache.AlbumCache;
import com.obnevan.picture.model.ItemSetting;
import com.obnevan.picture.modules.homepage.views.QCPictureHomePageActivity;
import com.obnevan.picture.modules.setting.views.HelpSquareActivity;
import com.obnevan.picture.modules.weibo.views.QCSquareActivity;
import com.obnevan.picture.modules.weibo.views.WeiBoThumbnailsActivity;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubBackend;

/** J11: the square (categories, albums, subscribe, open, search) and its three entry branches. */
@RunWith(RobolectricTestRunner.class)
public class SquareTest {

	private Application app;

	@Before
	public void setUp() throws Exception {
		TestDevice.prepare();
		app = RuntimeEnvironment.getApplication();
	}

	private QCSquareActivity open() {
		return Robolectric.buildActivity(QCSquareActivity.class).setup().get();
	}

	private static View row(QCSquareActivity square, int gridId, int position) {
		GridView grid = square.findViewById(gridId);
		// A null convertView builds a fresh row, so texts and click targets follow the adapter's
		// current data.
		return grid.getAdapter().getView(position, null, grid);
	}

	private static List<String> texts(QCSquareActivity square, int gridId, int textId) {
		GridView grid = square.findViewById(gridId);
		List<String> list = new ArrayList<String>();
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			list.add(((TextView) row(square, gridId, i).findViewById(textId)).getText().toString());
		}
		return list;
	}

	private static int count(QCSquareActivity square) {
		return ((GridView) square.findViewById(R.id.rs_gv_image_list)).getAdapter().getCount();
	}

	@Test
	public void categoriesAlbumsSubscribeOpenAndBack() throws Exception {
		QCSquareActivity square = open();
		// The order flag is unset here, so opening the square starts the help screen first.
		assertEquals(HelpSquareActivity.class.getName(), shadowOf(square).getNextStartedActivity().getComponent().getClassName());
		TestDevice.waitFor(() -> count(square) > 0);
		assertEquals(List.of("好摄圈", "千尺精选", "治愈圈"), texts(square, R.id.rs_gv_left_list, R.id.tvLeft));
		assertEquals(List.of("风景 Scenery", "摄影 Camer"), texts(square, R.id.rs_gv_image_list, R.id.tvItemName));

		// the second category: subscribe, then unsubscribe an album; the HD album can't be removed
		row(square, R.id.rs_gv_left_list, 1).findViewById(R.id.rlSquareLeft).performClick();
		// Clicking category 1 reloads the grid, and the wait ends on that category's exact two
		// titles.
		TestDevice.waitFor(() -> texts(square, R.id.rs_gv_image_list, R.id.tvItemName).equals(List.of("QC高清", "插画 Drawing")));
		row(square, R.id.rs_gv_image_list, 1).findViewById(R.id.llBooking).performClick();
		// The first click subscribes and the second click on the same row unsubscribes; each toast
		// and cache state is checked in turn.
		assertEquals("订阅成功", ShadowToast.getTextOfLatestToast());
		assertTrue(AlbumCache.getInstance(app).loadAlbums().stream().anyMatch(a -> a.title.equals("插画 Drawing")));
		row(square, R.id.rs_gv_image_list, 1).findViewById(R.id.llBooking).performClick();
		assertEquals("已取消订阅", ShadowToast.getTextOfLatestToast());
		assertFalse(AlbumCache.getInstance(app).loadAlbums().stream().anyMatch(a -> a.title.equals("插画 Drawing")));
		row(square, R.id.rs_gv_image_list, 0).findViewById(R.id.llBooking).performClick();
		// The HD album at row 0 refuses to be unsubscribed, with its own toast.
		assertEquals("QC高清不能取消订阅", ShadowToast.getTextOfLatestToast());

		// open an album
		row(square, R.id.rs_gv_image_list, 0).findViewById(R.id.rlLayout).performClick();
		Intent thumbs = shadowOf(square).getNextStartedActivity();
		assertEquals(WeiBoThumbnailsActivity.class.getName(), thumbs.getComponent().getClassName());
		// The thumbnails screen receives the opened album as the weiboitem extra.
		assertEquals("QC高清", ((ItemSetting) thumbs.getSerializableExtra("weiboitem")).title);

		square.findViewById(R.id.btnReturn).performClick();
		// Return starts the home page and finishes the square.
		assertEquals(QCPictureHomePageActivity.class.getName(), shadowOf(square).getNextStartedActivity().getComponent().getClassName());
		assertTrue(square.isFinishing());
	}

	@Test
	public void searchAccounts() throws Exception {
		PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("PREF_ORDER_KEY3602", true).commit();
		QCSquareActivity square = open();
		// With the order flag set, no help screen is started.
		assertNull(shadowOf(square).getNextStartedActivity());
		TestDevice.waitFor(() -> count(square) > 0);
		EditText key = square.findViewById(R.id.search_key);
		View search = square.findViewById(R.id.btn_weibo_search);

		search.performClick();
		// An empty key gives the prompt toast and leaves the grid as it was.
		assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());

		key.setText("萌宠");
		search.performClick();
		TestDevice.waitFor(() -> texts(square, R.id.rs_gv_image_list, R.id.tvItemName).equals(List.of("萌宠日记")));

		key.setText("nobody-here");
		search.performClick();
		// A query with no matches shows a toast and leaves the grid empty.
		TestDevice.waitFor(() -> "没有搜索到相关账号".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(0, count(square));
	}

	@Test
	public void cachedMapThenFailedFetch() throws Exception {
		QCSquareActivity first = open();
		TestDevice.waitFor(() -> count(first) > 0);
		// After the first load the shared state reads 2, and the groups are kept on the
		// application class.
		assertEquals(2, QCPictureApplication.albumLoadState);
		assertNotNull(QCPictureApplication.albumGroups);

		// a second square takes the cached categories without asking the server
		int asked = StubBackend.hits("/qcpicture/qcpicture/weibo/get_columns");
		QCSquareActivity second = open();
		assertEquals(List.of("风景 Scenery", "摄影 Camer"), texts(second, R.id.rs_gv_image_list, R.id.tvItemName));
		assertEquals(asked, StubBackend.hits("/qcpicture/qcpicture/weibo/get_columns"));

		// the server failing: the loading dialog closes with the network toast
		QCPictureApplication.albumLoadState = 1;
		Field columns = StubBackend.class.getDeclaredField("columns");
		columns.setAccessible(true);
		Object saved = columns.get(null);
		columns.set(null, null);
		try {
			QCSquareActivity third = open();
			TestDevice.waitFor(() -> "网络连接失败，请检查网络".equals(ShadowToast.getTextOfLatestToast()));
			assertFalse(ShadowDialog.getLatestDialog().isShowing());
			assertEquals(0, count(third));
		} finally {
			// The field is restored in finally, so later tests get the usual columns even if an
			// assertion fails.
			columns.set(null, saved);
		}
	}

	@Test
	public void waitsOnTheHomePageRequest() throws Exception {
		PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("PREF_ORDER_KEY3602", true).commit();
		// the home page's request is under way (its onStart set 0): the square waits for it
		QCPictureApplication.albumLoadState = 0;
		QCSquareActivity square = open();
		Dialog loading = ShadowDialog.getLatestDialog();
		assertTrue(loading.isShowing());
		// With the state at 1, building a home page runs its request. The waiting square is
		// expected to pick up the result, fill both lists and dismiss its loading dialog.
		QCPictureApplication.albumLoadState = 1;
		Robolectric.buildActivity(QCPictureHomePageActivity.class).setup();
		TestDevice.waitFor(() -> count(square) > 0);
		assertFalse(loading.isShowing());
		assertEquals(List.of("好摄圈", "千尺精选", "治愈圈"), texts(square, R.id.rs_gv_left_list, R.id.tvLeft));
	}
}

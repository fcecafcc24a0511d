/*
 * Opens the recommend screen with a type extra and reads its album grid. open waits until the grid
 * has rows, titles collects each row's name while asserting that the row starts checked, and saved
 * reads the titles back from AlbumCache. The default type ranks albums by followers. The weibo
 * type ranks them by the signed-in user's tags, and falls back to no tags when the user info
 * cannot be fetched. Pressing OK is checked to save the checked albums, delete an unchecked one
 * saved earlier, set the recommend flag and open the home page.
 */
package com.obnevan.picture.modules.weibo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.TextView;

import com.obnevan.picture.R;
import com.obnevan.picture.TestDevice;
import com.obnevan.picture.cache.AlbumCache;
import com.obnevan.picture.model.ItemSetting;
import com.obnevan.picture.modules.homepage.views.QCPictureHomePageActivity;
import com.obnevan.picture.modules.weibo.sinaserver.model.WeiboClient;
import com.obnevan.picture.modules.weibo.views.QCRecommendActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J12: recommended albums (by the Sina user's tags for type=weibo), uncheck one, save to the DB and go home. */
@RunWith(RobolectricTestRunner.class)
public class RecommendTest {

	private Application app;

	@Before
	public void setUp() throws Exception {
		TestDevice.prepare();
		app = RuntimeEnvironment.getApplication();
	}

	private QCRecommendActivity open(String type) throws Exception {
		QCRecommendActivity activity = Robolectric.buildActivity(QCRecommendActivity.class,
				new Intent(app, QCRecommendActivity.class).putExtra("type", type)).setup().get();
		// Rows arrive after a fetch, so the test waits for a non-empty adapter before reading
		// titles.
		TestDevice.waitFor(() -> grid(activity).getAdapter() != null && grid(activity).getAdapter().getCount() > 0);
		return activity;
	}

	private static GridView grid(QCRecommendActivity activity) {
		return activity.findViewById(R.id.rs_gv_image_list);
	}

	private static View row(QCRecommendActivity activity, int i) {
		// A null convertView builds a fresh row, so its checkbox and texts reflect the adapter
		// data.
		return grid(activity).getAdapter().getView(i, null, grid(activity));
	}

	private static List<String> titles(QCRecommendActivity activity) {
		List<String> list = new ArrayList<String>();
		for (int i = 0; i < grid(activity).getAdapter().getCount(); i++) {
			View row = row(activity, i);
			// Every recommended row is expected to start checked, and titles fails on any row that
			// does not.
			assertTrue(((CheckBox) row.findViewById(R.id.chCheck)).isChecked());
			list.add(((TextView) row.findViewById(R.id.tvName)).getText().toString());
		}
		return list;
	}

	private List<String> saved() {
		List<String> list = new ArrayList<String>();
		for (ItemSetting item : AlbumCache.getInstance(app).loadAlbums()) {
			list.add(item.title);
		}
		return list;
	}

	@Test
	public void defaultUncheckSaveAndGoHome() throws Exception {
		QCRecommendActivity activity = open("default");
		// no tags: by followers
		assertEquals(List.of("QC高清", "宠物 Pet", "风景 Scenery", "插画 Drawing", "摄影 Camer", "童真 Baby"), titles(activity));
		// Row 1 shows its follower count as the like label.
		assertEquals("88120人喜欢", ((TextView) row(activity, 1).findViewById(R.id.tvLikeNum)).getText().toString());
		// The pets album is saved first, so that unchecking it has a stored entry to delete.
		AlbumCache.getInstance(app).saveAlbum(((ItemSetting) grid(activity).getAdapter().getItem(1)));

		((CheckBox) row(activity, 1).findViewById(R.id.chCheck)).setChecked(false);
		((CheckBox) row(activity, 0).findViewById(R.id.chCheck)).setChecked(false);
		activity.findViewById(R.id.btnOK).performClick();

		// the HD album is neither saved nor deleted here; the unchecked pets are deleted
		assertEquals(List.of("风景 Scenery", "插画 Drawing", "摄影 Camer", "童真 Baby"), saved());
		assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("WEIBO_HELP3602", false));
		assertEquals(QCPictureHomePageActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void weiboUsesTheUsersTagsOrNone() throws Exception {
		// logged out: the user info fails, the list comes without tags
		assertEquals(List.of("QC高清", "宠物 Pet"), titles(open("weibo")).subList(0, 2));

		// Signs in directly through WeiboClient with the app key and secret, so the next open can
		// read the user's tags.
		WeiboClient.getInstance(app).passwordLogin(app, WeiboClient.getAppKey(), WeiboClient.getAppSecret(),
				"tester@weibo.example", "secret123");
		// 摄影|旅行|美食 ranks the landscape album before the pets
		assertEquals(List.of("QC高清", "风景 Scenery", "摄影 Camer"), titles(open("weibo")).subList(0, 3));
		// The fetched user info is cached in SP_CACHE, as the user's display name in the stored
		// text shows.
		assertTrue(app.getSharedPreferences("SP_CACHE", Context.MODE_PRIVATE).getString("CACHE_USER_INFO", "").contains("测试用户"));
	}
}

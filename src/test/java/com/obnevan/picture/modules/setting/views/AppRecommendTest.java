/*
 * Exercises the recommended-apps screen against StubBackend. setUp clears the RecommendAppManager
 * singleton so each test, and each reopening, loads the list afresh. open() builds the activity
 * and waits until rows are laid out, and the row, button and item helpers find an app by title
 * among the ListView's children or the adapter's items. The download test steps the main looper
 * one task at a time to catch the in-progress state, then checks the toast, the installer intent
 * and the saved file, and reopens the screen. The other tests force a write failure by turning the
 * folder into a file, and swap the stub's static app table, restoring it in finally.
 */
package com.obnevan.picture.modules.setting.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.obnevan.picture.R;
import com.obnevan.picture.TestDevice;
import com.obnevan.picture.cache.RecommendAppManager;
import com.obnevan.picture.common.model.PictureInfo;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubBackend;

/** J25: recommended apps from the home page's apps tile: list, download with percentage, install. */
@RunWith(RobolectricTestRunner.class)
public class AppRecommendTest {

	private Application app;

	@Before
	public void setUp() throws Exception {
		TestDevice.prepare();
		app = RuntimeEnvironment.getApplication();
		// Cleared after prepare so open() fetches a fresh list instead of one kept from an earlier
		// test.
		forgetApps();
	}

	/** The manager keeps the list and the SD folder for the process: a new test is a new process. */
	private static void forgetApps() throws Exception {
		Field f = RecommendAppManager.class.getDeclaredField("instance");
		f.setAccessible(true);
		// A null target is accepted because instance is static.
		f.set(null, null);
	}

	private QCPictureAppRecommendActivity open() throws Exception {
		QCPictureAppRecommendActivity a = Robolectric.buildActivity(QCPictureAppRecommendActivity.class).setup().get();
		// row() searches only laid-out children, so waiting for items alone is not enough; the
		// ListView must also have a child.
		TestDevice.waitFor(() -> a.items != null && a.items.size() > 0 && a.listView.getChildCount() > 0);
		return a;
	}

	private static View row(QCPictureAppRecommendActivity a, String title) {
		ListView list = a.listView;
		for (int i = 0; i < list.getChildCount(); i++) {
			View row = list.getChildAt(i);
			if (title.equals(((TextView) row.findViewById(R.id.tvTitle)).getText().toString())) {
				return row;
			}
		}
		throw new AssertionError("no row " + title);
	}

	private static String button(QCPictureAppRecommendActivity a, String title) {
		View b = row(a, title).findViewById(R.id.btnDownload);
		// A hidden button reads as "", so callers can tell no button from a labelled one.
		return b.getVisibility() == View.VISIBLE ? ((TextView) b).getText().toString() : "";
	}

	/**
	 * Returns the adapter's own object, so fields the download updates are seen on it directly.
	 */
	private static PictureInfo item(QCPictureAppRecommendActivity a, String title) {
		for (Object o : a.items) {
			if (title.equals(((PictureInfo) o).title)) {
				return (PictureInfo) o;
			}
		}
		throw new AssertionError("no app " + title);
	}

	@Test
	public void listDownloadWithPercentageThenInstall() throws Exception {
		QCPictureAppRecommendActivity a = open();
		assertEquals(3, a.adapter.getCount());
		assertEquals("每天一张精选壁纸", ((TextView) row(a, "QC壁纸").findViewById(R.id.tvDescription)).getText().toString());
		assertEquals("下载", button(a, "QC壁纸"));

		row(a, "QC壁纸").findViewById(R.id.btnDownload).performClick();
		PictureInfo wallpaper = item(a, "QC壁纸");
		long end = System.currentTimeMillis() + 10000;
		// Loops until width is 0 and height is at least 1, the in-progress state with height as
		// the percentage; e.g. width 0 and height 40 stop it, and the row must then read 40%. The
		// 10 second bound keeps it from hanging.
		while ((wallpaper.width != 0 || wallpaper.height < 1) && System.currentTimeMillis() < end) {
			if (shadowOf(Looper.getMainLooper()).isIdle()) {
				Thread.sleep(5);
			} else {
				shadowOf(Looper.getMainLooper()).runOneTask(); // one posted task at a time, to see the progress state
			}
		}
		assertEquals(0, wallpaper.width);
		// Renders a fresh row from the adapter at the item's index, so the text reflects the
		// current progress rather than an older laid-out view.
		TextView progress = (TextView) a.adapter.getView(a.items.indexOf(wallpaper), null, a.listView).findViewById(R.id.tvProgress);
		assertEquals(wallpaper.height + "%", progress.getText().toString());

		// width 1 marks the finished download; the toast and the install label are checked after
		// it.
		TestDevice.waitFor(() -> wallpaper.width == 1);
		assertEquals("QC壁纸下载完成", ShadowToast.getTextOfLatestToast());
		TestDevice.waitFor(() -> button(a, "QC壁纸").equals("安装"));
		Intent installer = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, installer.getAction());
		assertEquals("application/vnd.android.package-archive", installer.getType());
		File apk = new File(installer.getData().getPath());
		assertEquals(new File(Environment.getExternalStorageDirectory(), "RecommendApps"), apk.getParentFile());
		assertTrue(apk.getName().endsWith(".apk") && apk.length() > 0);

		// the app already downloaded: the next time the screen opens, the row offers Install, which opens the installer
		forgetApps();
		QCPictureAppRecommendActivity again = open();
		assertEquals("安装", button(again, "QC壁纸"));
		assertEquals("下载", button(again, "QC音乐"));
		row(again, "QC壁纸").findViewById(R.id.btnDownload).performClick();
		Intent install = shadowOf(again).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals(apk.getPath(), install.getData().getPath());
	}

	@Test
	public void failedDownloadShowsErrorAndDownloadAgain() throws Exception {
		QCPictureAppRecommendActivity a = open();
		File folder = new File(Environment.getExternalStorageDirectory(), "RecommendApps");
		assertTrue(folder.delete() && folder.createNewFile()); // the SD card can't take the file
		row(a, "QC音乐").findViewById(R.id.btnDownload).performClick();
		TestDevice.waitFor(() -> "QC音乐下载失败".equals(ShadowToast.getTextOfLatestToast()));
		TestDevice.waitFor(() -> button(a, "QC音乐").equals("下载"));
		// A failed download starts no installer.
		assertEquals(null, shadowOf(app).getNextStartedActivity());

		// Restores a real folder so the retry on the same screen succeeds and shows the completed
		// toast.
		assertTrue(folder.delete() && folder.mkdir());
		row(a, "QC音乐").findViewById(R.id.btnDownload).performClick();
		TestDevice.waitFor(() -> "QC音乐下载完成".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void noAppsOrServerFailureGiveTheirToasts() throws Exception {
		Field f = StubBackend.class.getDeclaredField("apps");
		f.setAccessible(true);
		// The original table is kept so finally restores it for the tests that follow.
		Object all = f.get(null);
		try {
			List<String[]> own = new ArrayList<String[]>();
			for (String[] row : (List<String[]>) all) {
				if (row[1].equals("61")) {
					own.add(row);
				}
			}
			f.set(null, own); // only this product's own app: nothing to recommend
			Robolectric.buildActivity(QCPictureAppRecommendActivity.class).setup();
			TestDevice.waitFor(() -> "暂无推荐应用".equals(ShadowToast.getTextOfLatestToast()));

			f.set(null, null); // the server fails on the request
			Robolectric.buildActivity(QCPictureAppRecommendActivity.class).setup();
			TestDevice.waitFor(() -> "网络连接失败，请检查网络".equals(ShadowToast.getTextOfLatestToast()));
		} finally {
			f.set(null, all);
		}
	}
}

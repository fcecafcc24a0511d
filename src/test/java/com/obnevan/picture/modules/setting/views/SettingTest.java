/*
 * Exercises the settings screen. Two package-level helpers are shared with the other tests here:
 * press() clicks a dialog button and idles the main looper, and text() reads a TextView. open()
 * sets the help-seen preference before building the screen, since a false value makes it start the
 * help overlay for a result, and that result in turn opens the image-quality popup. The tests
 * cover the stored quality choice, the cache size and its clearing, logging out, and the update
 * check with and without an offer or a network, waiting with TestDevice.waitFor wherever the
 * screen answers later.
 */
package com.obnevan.picture.modules.setting.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import com.obnevan.picture.R;
import com.obnevan.picture.TestDevice;
import com.obnevan.picture.cache.ShareManager;
import com.obnevan.picture.modules.weibo.views.WeiBoLoginActivity;

import java.io.File;
import java.io.RandomAccessFile;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubBackend;

/** J21: the settings screen as the home page's settings button opens it. */
@RunWith(RobolectricTestRunner.class)
public class SettingTest {

	private Application app;
	private File cache;

	@Before
	public void setUp() throws Exception {
		TestDevice.prepare();
		app = RuntimeEnvironment.getApplication();
		// The folder whose size the screen shows and clears in these tests.
		cache = new File(Environment.getExternalStorageDirectory(), "QCPicture/CACHE");
	}

	static void press(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		// Idling lets whatever the click posted run before the caller asserts.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private QCPictureSetting open(boolean helpSeen) {
		// commit() writes synchronously, so onCreate already sees the flag; false means the help
		// has not been seen.
		PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("PREF_SETTING_KEY3602", helpSeen).commit();
		return Robolectric.buildActivity(QCPictureSetting.class).setup().get();
	}

	static String text(android.app.Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private void waitForToast(int id) throws InterruptedException {
		TestDevice.waitFor(() -> app.getString(id).equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void firstVisitHelpOpensQualityPopupAndChoicesAreStored() {
		QCPictureSetting setting = open(false);
		IntentForResult help = shadowOf(setting).getNextStartedActivityForResult();
		assertEquals(HelpSettingActivity.class.getName(), help.intent.getComponent().getClassName());
		HelpSettingActivity overlay = Robolectric.buildActivity(HelpSettingActivity.class, help.intent).setup().get();
		overlay.findViewById(R.id.rlLayout).performClick();
		assertTrue(overlay.isFinishing());
		// The overlay's result is handed back by hand with receiveResult; it is this result that
		// opens the quality popup.
		shadowOf(setting).receiveResult(help.intent, shadowOf(overlay).getResultCode(), shadowOf(overlay).getResultIntent());
		assertTrue(setting.qualityPopup.isShowing());

		int[] choices = { R.id.tvCheckHD, R.id.tvCheckAuto, R.id.tvCheckGeneral };
		int[] shown = { R.string.high_quality, R.string.auto, R.string.general };
		// The first pass uses the popup the help opened; later passes reopen it from the quality
		// row. Choice i is stored as i + 1, so HD stores 1 and General 3.
		for (int i = 0; i < 3; i++) {
			if (i > 0) {
				setting.findViewById(R.id.rlImageQuality).performClick();
			}
			setting.qualityPopup.getContentView().findViewById(choices[i]).performClick();
			assertFalse(setting.qualityPopup.isShowing());
			assertEquals(app.getString(shown[i]), text(setting, R.id.tvImageQualityAuto));
			assertEquals(i + 1, app.getSharedPreferences("SP_SETTING", Context.MODE_PRIVATE).getInt("SETTING_IMAGE_QUALITY", 0));
		}

		// a later visit shows no help
		while (shadowOf(app).getNextStartedActivity() != null) {
		}
		QCPictureSetting again = Robolectric.buildActivity(QCPictureSetting.class).setup().get();
		assertNull(shadowOf(again).getNextStartedActivity());
		// The last choice, General, carries over into a new screen.
		assertEquals(app.getString(R.string.general), text(again, R.id.tvImageQualityAuto));
	}

	@Test
	public void cacheSizeShownAndCleared() throws Exception {
		cache.mkdirs();
		for (String name : new String[] { "a", "b" }) {
			try (RandomAccessFile f = new RandomAccessFile(new File(cache, name), "rw")) {
				// Two files of 3 * 1024 * 1024 bytes make 6291456 bytes, which the screen shows as
				// 6M.
				f.setLength(3 * 1024 * 1024);
			}
		}
		QCPictureSetting setting = open(true);
		TestDevice.waitFor(() -> "6M".equals(text(setting, R.id.tvCacheSize)));
		setting.findViewById(R.id.rlClearCache).performClick();
		waitForToast(R.string.clear_cache_success);
		assertEquals("0M", text(setting, R.id.tvCacheSize));
		assertEquals(0, cache.list().length);
		// The latest dialog, opened during the clear, must be closed again.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void clearWithoutCacheFolderStillEnds() throws Exception {
		QCPictureSetting setting = open(true);
		setting.findViewById(R.id.rlClearCache).performClick();
		waitForToast(R.string.clear_cache_success);
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertEquals("0M", text(setting, R.id.tvCacheSize));
	}

	@Test
	public void loggedInShowsNameAndLogsOut() throws Exception {
		ShareManager.getInstance(app).login("tester@weibo.example", "secret123", null);
		TestDevice.waitFor(() -> app.getSharedPreferences("SP_CACHE", 0).contains("CACHE_USER_INFO"));
		QCPictureSetting setting = open(true);
		assertEquals(View.VISIBLE, setting.findViewById(R.id.rlUserLogin).getVisibility());
		assertEquals("测试用户", text(setting, R.id.tvName));

		setting.findViewById(R.id.btnlogout).performClick();
		// Confirms the logout dialog; the screen then swaps to the logged-out row.
		press(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
		assertEquals(app.getString(R.string.logout_success), ShadowToast.getTextOfLatestToast());
		assertFalse(ShareManager.getInstance(app).isLoggedIn());
		assertEquals(View.GONE, setting.findViewById(R.id.rlUserLogin).getVisibility());
		assertEquals(View.VISIBLE, setting.findViewById(R.id.rlNotLogin).getVisibility());

		setting.findViewById(R.id.rlNotLogin).performClick();
		assertEquals(WeiBoLoginActivity.class.getName(), shadowOf(setting).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void updateOfferDownloadsAndOpensInstaller() throws Exception {
		QCPictureSetting setting = open(true);
		setting.findViewById(R.id.rlCheckUpdate).performClick();
		// the check's spinner is an AlertDialog too: wait for the update dialog itself
		TestDevice.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.tv_version) != null);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// 3700 is the version the stub's update offer carries.
		assertEquals("3700", ((TextView) dialog.findViewById(R.id.tv_version)).getText().toString());
		assertTrue(((TextView) dialog.findViewById(R.id.tv_update_content)).getText().toString().startsWith("1. "));
		press(dialog, DialogInterface.BUTTON_POSITIVE);
		Intent install = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertTrue(new File(install.getData().getPath()).length() > 0);
	}

	@Test
	public void updateCheckWithoutOfferOrNetwork() throws Exception {
		QCPictureSetting setting = open(true);
		// The stub offers no update until finally puts the offer back for later tests.
		StubBackend.publishUpdate(false);
		try {
			setting.findViewById(R.id.rlCheckUpdate).performClick();
			waitForToast(R.string.not_fond_newversion);
		} finally {
			StubBackend.publishUpdate(true);
		}
		// The check's dialog is closed after the no-update answer.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());

		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network the toast comes at once, so it is asserted without waiting.
		shadowOf(cm).setActiveNetworkInfo(null);
		setting.findViewById(R.id.rlCheckUpdate).performClick();
		assertEquals(app.getString(R.string.network_error), ShadowToast.getTextOfLatestToast());
	}
}

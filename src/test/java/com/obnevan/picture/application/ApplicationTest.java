/*
 * Calls QCPictureApplication.onCreate directly, after saving a user id and a pool task count of
 * "2" in the default preferences. It then checks the screen fields, that a generated id is saved,
 * that a DownloadService start was requested and reads the pool count, and that the device-id
 * thread ends without reaching the server.
 */
package com.obnevan.picture.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.download.lib.core.DownloadConfig;
import com.obnevan.picture.AppConfig;
import com.obnevan.picture.TestDevice;
import com.obnevan.picture.service.DownloadService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubBackend;

/** J2: QCPictureApplication.onCreate as the system runs it when the process starts. */
@RunWith(RobolectricTestRunner.class)
public class ApplicationTest {

	@Test
	public void onCreateFillsConfigStartsDownloadServiceAndKeepsSavedDeviceId() throws Exception {
		TestDevice.prepare();
		QCPictureApplication app = (QCPictureApplication) RuntimeEnvironment.getApplication();
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
		// commit writes synchronously, so onCreate reads both values.
		prefs.edit().putString(AppConfig.userIdKey, "did-saved").putString("pooltasknumber", "2").commit();
		// The hit count is taken before onCreate, so the last assertion tests that no new request
		// was made.
		int asked = StubBackend.hits("/cms/cms/user/get_did");
		app.onCreate();

		// Requires a portrait screen: the width is positive and at most the height.
		assertTrue(AppConfig.screenWidth > 0 && AppConfig.screenWidth <= AppConfig.screenHeight);
		assertEquals(AppConfig.screenWidth + "x" + AppConfig.screenHeight, AppConfig.resolution);
		// the device gives no id, so a generated one is kept for later starts
		assertFalse(AppConfig.imei.isEmpty());
		assertEquals(AppConfig.imei, prefs.getString("PREF_IMEI", null));

		// The start is only recorded, so the service is created and given a start command here,
		// which is when it reads the saved count.
		Intent service = shadowOf(app).getNextStartedService();
		assertEquals(DownloadService.class.getName(), service.getComponent().getClassName());
		Robolectric.buildService(DownloadService.class, service).create().startCommand(0, 1);
		assertEquals(2, DownloadConfig.poolTaskNumber);

		// the device-id request ends in its catch (hidden key) before anything is sent: the saved id stays
		TestDevice.waitFor(() -> Thread.getAllStackTraces().keySet().stream()
				.noneMatch(t -> t.getClass().getSimpleName().equals("RegisterUserThread")));
		// The id from the preferences remains, because the request thread has ended without
		// replacing it.
		assertEquals("did-saved", AppConfig.userId);
		assertEquals(asked, StubBackend.hits("/cms/cms/user/get_did"));
	}
}

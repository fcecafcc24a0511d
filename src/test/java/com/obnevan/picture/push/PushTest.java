/*
 * Checks push delivery: connectivity and user-present broadcasts start MessageService, which
 * fetches a push over https, posts notification 1009 and stops itself. The receivers start nothing
 * when the last fetch was 10 minutes ago or when no network is active. setUp gives each test a
 * fresh user id in prefs and AppConfig so the server hands out the first push again, and clears
 * started services so broadcast() sees only its own start. Prefs record whether a push id was
 * shown and the times of the last fetch and last success, which the tests read back.
 */
package com.obnevan.picture.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.preference.PreferenceManager;

import com.obnevan.picture.AppConfig;
import com.obnevan.picture.TestDevice;
import com.obnevan.picture.model.ItemDetail;
import com.obnevan.picture.model.ItemSetting;
import com.obnevan.picture.modules.homepage.views.QCPictureHomePageActivity;
import com.obnevan.picture.modules.setting.views.QCPictureAppRecommendActivity;
import com.obnevan.picture.modules.weibo.views.QCSquareActivity;
import com.obnevan.picture.modules.weibo.views.WeiBoThumbnailsActivity;
import com.tendcloud.tenddata.TCAgent;

import java.util.UUID;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNotificationManager;

/** J3: the receivers start MessageService, which fetches the push over https and posts its notification. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

	private Application app;
	private SharedPreferences prefs;
	/**
	 * Shadow of the notification manager; tests read notification 1009 from it.
	 */
	private ShadowNotificationManager notifications;

	@Before
	public void setUp() throws Exception {
		TestDevice.prepare();
		app = RuntimeEnvironment.getApplication();
		// The default shared preferences, where the push code keeps shown ids and fetch times.
		prefs = PreferenceManager.getDefaultSharedPreferences(app);
		// a did of its own, so the stand-in hands this test the first push again
		String did = "push-" + UUID.randomUUID();
		// The id goes to prefs and to the static field so both hold the same value.
		prefs.edit().putString(AppConfig.userIdKey, did).commit();
		AppConfig.userId = did;
		notifications = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
		// Without this, getNextStartedService could return a start left over from setup.
		shadowOf(app).clearStartedServices();
	}

	/** Delivers the broadcast as the system does and returns the service start it caused, or null. */
	private Intent broadcast(String action) {
		app.sendBroadcast(new Intent(action));
		// Idling the main looper runs the receivers; a receiver that declines leaves
		// getNextStartedService returning null.
		ShadowLooper.idleMainLooper();
		return shadowOf(app).getNextStartedService();
	}

	/** Runs the started service as the system would and waits until it stops itself. */
	private MessageService run(Intent start) throws Exception {
		// startCommand(0, 1) delivers the intent with start id 1; waitFor polls because the stop
		// comes only after the fetch completes.
		MessageService service = Robolectric.buildService(MessageService.class, start).create().startCommand(0, 1).get();
		TestDevice.waitFor(() -> shadowOf(service).isStoppedBySelf());
		return service;
	}

	private Intent contentTarget(Notification n) {
		// The saved intent behind the notification's PendingIntent is what a tap would launch.
		return shadowOf(n.contentIntent).getSavedIntent();
	}

	@Test
	public void networkChangeFetchesAndPostsPush() throws Exception {
		// Cleared so the event check below sees only this test's events.
		TCAgent.events.clear();
		Intent start = broadcast(ConnectivityManager.CONNECTIVITY_ACTION);
		assertEquals(MessageService.class.getName(), start.getComponent().getClassName());
		run(start);
		Notification n = notifications.getNotification(1009);
		assertEquals("新专辑上线", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		assertEquals("风景如画更新了新图", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		Intent target = contentTarget(n);
		assertEquals(WeiBoThumbnailsActivity.class.getName(), target.getComponent().getClassName());
		assertEquals("风景 Scenery", ((ItemSetting) target.getSerializableExtra("weiboitem")).title);
		// Push id p1 is marked as shown, both timestamps are set, and an arrival event is logged
		// with that id.
		assertTrue(prefs.getBoolean("p1", false));
		assertTrue(prefs.getLong("PREF_GET_TIME", 0) > 0 && prefs.getLong("PREF_SUCESS_TIME", 0) > 0);
		assertTrue(TCAgent.events.stream().anyMatch(e -> "pushArrive".equals(e[0]) && "p1".equals(e[1])));
	}

	@Test
	public void userPresentSkipsPushAlreadyShown() throws Exception {
		// With p1 already marked, the service posts nothing and leaves the success time at 0.
		prefs.edit().putBoolean("p1", true).commit();
		run(broadcast(Intent.ACTION_USER_PRESENT));
		assertEquals(0, notifications.size());
		assertEquals(0, prefs.getLong("PREF_SUCESS_TIME", 0));
	}

	@Test
	public void noStartWithinTheHourOrWithoutNetwork() {
		// A fetch 10 minutes ago is recent enough that the broadcast starts nothing.
		prefs.edit().putLong("PREF_GET_TIME", System.currentTimeMillis() - 10 * 60 * 1000).commit();
		assertNull(broadcast(ConnectivityManager.CONNECTIVITY_ACTION));
		prefs.edit().putLong("PREF_GET_TIME", System.currentTimeMillis() - 2 * 60 * 60 * 1000).commit();
		// With the last fetch two hours back, no active network still blocks both broadcasts.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		assertNull(broadcast(ConnectivityManager.CONNECTIVITY_ACTION));
		assertNull(broadcast(Intent.ACTION_USER_PRESENT));
	}

	@Test
	public void eachActionOpensItsScreen() {
		// Created without a start command, so showNotification is called directly with built
		// items.
		MessageService service = Robolectric.buildService(MessageService.class).create().get();
		Class<?>[] screens = { QCPictureHomePageActivity.class, QCPictureAppRecommendActivity.class,
				QCSquareActivity.class, QCPictureHomePageActivity.class };
		// Actions 2, 4, 5 and 9 map to the screens at the same index; every notification uses id
		// 1009, so each replaces the last.
		int[] actions = { 2, 4, 5, 9 };
		for (int i = 0; i < actions.length; i++) {
			service.showNotification(service, push("a" + i, actions[i]));
			assertEquals(screens[i].getName(), contentTarget(notifications.getNotification(1009)).getComponent().getClassName());
		}
		// Action 1 with a url opens that url through ACTION_VIEW instead of an app screen.
		ItemDetail web = push("web", 1);
		web.url = "http://view.pic.example/qcpicture/page/10104";
		service.showNotification(service, web);
		Intent target = contentTarget(notifications.getNotification(1009));
		assertEquals(Intent.ACTION_VIEW, target.getAction());
		assertEquals(web.url, target.getDataString());
	}

	@Test
	public void failedFetchStillStopsService() throws Exception {
		SSLSocketFactory trusted = HttpsURLConnection.getDefaultSSLSocketFactory();
		// A TLS context given an empty trust manager array has nothing that accepts the server
		// certificate, so the https fetch fails.
		SSLContext distrust = SSLContext.getInstance("TLS");
		distrust.init(null, new TrustManager[0], null);
		HttpsURLConnection.setDefaultSSLSocketFactory(distrust.getSocketFactory());
		try {
			run(new Intent(app, MessageService.class));
		} finally {
			// Restores the default factory, which is process-wide and used by later https fetches.
			HttpsURLConnection.setDefaultSSLSocketFactory(trusted);
		}
		// The failed fetch posts nothing, yet the service still stops itself (run returned) and
		// the fetch time is still stored.
		assertEquals(0, notifications.size());
		assertTrue(prefs.getLong("PREF_GET_TIME", 0) > 0);
	}

	private static ItemDetail push(String id, int action) {
		ItemDetail item = new ItemDetail();
		// A random suffix keeps every built id distinct.
		item.id = id + UUID.randomUUID();
		item.action = action;
		item.title = "t";
		item.content = "c";
		return item;
	}
}

/*
 * Drives the launcher activity under Robolectric and checks which activity it starts. launch
 * builds a fresh splash, advances the main looper three seconds and returns the next started
 * intent. Each test begins from TestDevice.prepare, so preferences start empty unless a test
 * writes them. The first test relies on two launches sharing that state: it expects the guide
 * first, then the recommend list, with the shortcut broadcast counted once across both launches.
 * The back test closes the splash before the hand-over and expects nothing to start.
 */
package com.obnevan.picture.modules.setting.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.obnevan.picture.TestDevice;
import com.obnevan.picture.modules.homepage.views.QCPictureHomePageActivity;
import com.obnevan.picture.modules.weibo.views.QCRecommendActivity;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * J1: the launcher hands over as SplashHandler says (the guide on the very first run, then the recommend list
 * until it is saved, then the home page), and makes the home-screen shortcut once.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashTest {

	private Application app;

	@Before
	public void setUp() throws Exception {
		TestDevice.prepare();
		app = RuntimeEnvironment.getApplication();
	}

	private Intent launch() {
		QCPictureSplashActivity splash = Robolectric.buildActivity(QCPictureSplashActivity.class).setup().get();
		// The hand-over is read only after three seconds of main-looper time, so any start posted
		// during setup has already run; without the idle, getNextStartedActivity would find
		// nothing.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		return shadowOf(splash).getNextStartedActivity();
	}

	@Test
	public void firstRunOpensGuideThenRecommendAndMakesShortcutOnce() {
		// the guide's own pages and its button: HelpGuideTest.guideLastPageOpensRecommend
		Intent next = launch();
		assertEquals(QCPictureGuideActivity.class.getName(), next.getComponent().getClassName());

		next = launch();
		assertEquals(QCRecommendActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("default", next.getStringExtra("type"));
		// Broadcasts pile up across both launches, so a count of exactly 1 means the second launch
		// did not send the shortcut request again.
		assertEquals(1, shadowOf(app).getBroadcastIntents().stream()
				.filter(i -> "com.android.launcher.action.INSTALL_SHORTCUT".equals(i.getAction())).count());
	}

	@Test
	public void laterRunOpensHomePage() {
		// With both flags set, the guide and the recommend list count as done, so the launch
		// should go straight to the home page.
		PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("PREF_GUIDE_KEY3602", true)
				.putBoolean("WEIBO_HELP3602", true).commit();
		assertEquals(QCPictureHomePageActivity.class.getName(), launch().getComponent().getClassName());
	}

	@Test
	public void backBeforeHandoverOpensNothing() {
		ActivityController<QCPictureSplashActivity> controller = Robolectric.buildActivity(QCPictureSplashActivity.class)
				.setup();
		controller.get().onBackPressed();
		controller.pause().stop().destroy();
		// Idling after destroy gives any pending hand-over its chance to fire; a null next intent
		// shows that back cancelled it.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertNull(shadowOf(controller.get()).getNextStartedActivity());
	}
}

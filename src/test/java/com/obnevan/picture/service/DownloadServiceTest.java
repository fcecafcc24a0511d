package com.obnevan.picture.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.preference.PreferenceManager;

import com.download.lib.core.DownloadConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

/** DownloadService: started by the Application, it sets the engine's pool size from the preferences. */
@RunWith(RobolectricTestRunner.class)
public class DownloadServiceTest {

	@Test
	public void startsWithTheApplicationAndTakesPoolSizeFromPreferences() {
		Application app = RuntimeEnvironment.getApplication();
		Intent started = shadowOf(app).getNextStartedService();
		assertEquals(DownloadService.class.getName(), started.getComponent().getClassName());

		PreferenceManager.getDefaultSharedPreferences(app).edit().putString("pooltasknumber", "2").commit();
		ServiceController<DownloadService> service = Robolectric.buildService(DownloadService.class, started).create().startCommand(0, 1);
		assertEquals(2, DownloadConfig.poolTaskNumber);
		service.destroy();
		DownloadConfig.poolTaskNumber = 3;
	}
}

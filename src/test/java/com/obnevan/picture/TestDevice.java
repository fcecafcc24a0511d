package com.obnevan.picture;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;

import com.obnevan.picture.application.QCPictureApplication;
import com.obnevan.picture.cache.AlbumCache;
import com.obnevan.picture.database.DatabaseManager;
import com.obnevan.picture.loader.DiskPictureCache;
import com.obnevan.picture.loader.ImageCache;

import java.time.Duration;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.util.ReflectionHelpers;

import stubserver.StubBackend;

/** What a device gives the app under Robolectric: the servers reachable, an SD card with free space, time passing. */
public final class TestDevice {

	private TestDevice() {
	}

	/**
	 * Starts the stand-in backend, mounts external storage with 1 GB free, connects a mobile network, and clears what
	 * the process kept from an earlier test (each test is a new app start with its own data and SD card folders).
	 */
	public static void prepare() throws Exception {
		StubBackend.start();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 262144, 262144, 262144);
		network(ConnectivityManager.TYPE_MOBILE, "MOBILE");
		QCPictureApplication.newPicCounts = null;
		QCPictureApplication.albumGroups = null;
		QCPictureApplication.albumLoadState = 1;
		QCPictureApplication.hasRecommendApps = false;
		QCPictureApplication.homePageOpen = false;
		QCPictureApplication.appFlagPending = false;
		for (String f : new String[] { "dbHelper", "albumDb" }) {
			ReflectionHelpers.setStaticField(AlbumCache.class, f, null);
		}
		for (String f : new String[] { "writableDatabase", "readableDatabase" }) {
			ReflectionHelpers.setStaticField(DatabaseManager.class, f, null);
		}
		ReflectionHelpers.setStaticField(DiskPictureCache.class, "instances", new ArrayList());
		ImageCache.instances.clear();
	}

	/** A connected network as a phone reports it, with its type name (Robolectric's default one has none). */
	public static void network(int type, String typeName) {
		NetworkInfo info = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true,
				NetworkInfo.State.CONNECTED);
		ReflectionHelpers.setField(info, "mTypeName", typeName);
		shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
				.setActiveNetworkInfo(info);
	}

	/** Runs the main looper until the condition holds (work of background threads included), for at most 10 s. */
	public static void waitFor(BooleanSupplier condition) throws InterruptedException {
		long end = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting");
			}
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
		}
	}
}

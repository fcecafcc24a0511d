/*
 * Sets up process-wide state when the application starts. It stores the application context in a
 * static field, starts analytics with uncaught-exception reporting, and records the memory class
 * and display measurements in AppConfig. It then saves phone info, starts the download service and
 * initializes the user id. getScreenSize reads the same context lazily and caches a size that does
 * not depend on orientation.
 */
package com.obnevan.picture.application;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.obnevan.picture.AppConfig;
import com.obnevan.picture.loader.ImageSize;
import com.obnevan.picture.fileutil.DeviceUtil;
import com.obnevan.picture.fileutil.NetworkUtil;
import com.obnevan.picture.service.DownloadService;
import com.tendcloud.tenddata.TCAgent;

import java.util.HashMap;

public class QCPictureApplication extends Application {
	public static Context appContext;
	public static HashMap newPicCounts;
	public static HashMap albumGroups;
	public static int albumLoadState = 1;

	public static boolean hasRecommendApps = false;
	public static boolean homePageOpen = false;
	public static boolean appFlagPending = false;

	private boolean paused = false;
	private ImageSize screenSize;

	private void initDisplayMetrics() {
		DisplayMetrics metrics = new DisplayMetrics();
		WindowManager wm = (WindowManager) appContext.getSystemService(Context.WINDOW_SERVICE);
		wm.getDefaultDisplay().getMetrics(metrics);
		AppConfig.density = metrics.density;
		AppConfig.screenWidth = metrics.widthPixels;
		AppConfig.screenHeight = metrics.heightPixels;
		// keep the shorter side as width and the longer side as height
		int width = AppConfig.screenWidth;
		int height = AppConfig.screenHeight;
		// Both tests check the same condition on the original values, so a landscape reading of
		// 1920x1080 is stored as width 1080 and height 1920, while a portrait reading passes
		// through unchanged.
		if (width > height) AppConfig.screenWidth = height;
		if (height < width) AppConfig.screenHeight = width;
		AppConfig.densityDpi = metrics.densityDpi;
		DeviceUtil.getInstance().initImei(appContext);
		AppConfig.resolution = AppConfig.screenWidth + "x" + AppConfig.screenHeight;
		// Diagonal in inches: raw pixels over 160 dpi times density. For 1080x1920 at density 3,
		// sqrt(1080²+1920²) ≈ 2202.9, and 2202.9 / 480 ≈ 4.59. The unswapped values give the same
		// result because the sum of squares does not depend on order.
		AppConfig.screenInches = Math.sqrt(Math.pow(metrics.widthPixels, 2) + Math.pow(
				metrics.heightPixels, 2)) / (160 * metrics.density);
	}

	public ImageSize getScreenSize() {
		// Computed once and reused, so later rotations don't change it. The larger side becomes
		// height, and a square screen takes the else branch with equal sides.
		if (this.screenSize == null) {
			DisplayMetrics metrics = new DisplayMetrics();
			((WindowManager) appContext.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(metrics);
			int heightPixels = metrics.heightPixels;
			int widthPixels = metrics.widthPixels;
			this.screenSize = new ImageSize();
			if (heightPixels > widthPixels) {
				this.screenSize.height = heightPixels;
				this.screenSize.width = widthPixels;
			} else {
				this.screenSize.height = widthPixels;
				this.screenSize.width = heightPixels;
			}
		}
		return this.screenSize;
	}

	public void setPaused(boolean paused) {
		this.paused = paused;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Must come before initDisplayMetrics, which reads appContext to reach the window service.
		appContext = this.getApplicationContext();
		TCAgent.init(this);
		TCAgent.setReportUncaughtExceptions(true);
		AppConfig.memoryClass = DeviceUtil.getMemoryClass(appContext);
		initDisplayMetrics();
		DeviceUtil.getInstance().savePhoneInfo(appContext);
		// A failure here is printed and swallowed so startup continues; an exception from
		// startService also skips initUserId.
		try {
			this.startService(new Intent(this, DownloadService.class));
			NetworkUtil.initUserId(appContext);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
	}

	@Override
	public void onTerminate() {
		super.onTerminate();
	}

}

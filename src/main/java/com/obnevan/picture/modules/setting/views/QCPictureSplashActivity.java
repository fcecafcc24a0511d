package com.obnevan.picture.modules.setting.views;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.Window;

import com.obnevan.picture.R;
import com.obnevan.picture.cache.ShareManager;
import com.obnevan.picture.fileutil.DeviceUtil;
import com.tendcloud.tenddata.TCAgent;

/**
 * Launcher screen: shows the splash layout for a moment, then SplashHandler opens the next screen.
 */
public class QCPictureSplashActivity extends Activity {

	/**
	 * 0 opens the home page; 1 opens the recommend list until the user has saved a choice there; 2
	 * opens the first-run guide.
	 */
	static int messageType;
	Handler handler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.act_splash);

		handler = new SplashHandler(this);
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		// RecommendSaveClickListener sets WEIBO_HELP3602 when the recommend list is saved.
		messageType = prefs.getBoolean("WEIBO_HELP3602", false) ? 0 : 1;
		// The very first run opens the guide instead; its last page leads to the recommend list.
		if (!prefs.getBoolean("PREF_GUIDE_KEY3602", false)) {
			prefs.edit().putBoolean("PREF_GUIDE_KEY3602", true).commit();
			messageType = 2;
		}

		if (!DeviceUtil.isShortcutCreated(this)) {
			DeviceUtil.createShortcut(this);
		}
		// Refreshes the cached user info in the background; the result is not needed here.
		ShareManager shareManager = ShareManager.getInstance(getApplicationContext());
		if (shareManager.isLoggedIn()) {
			shareManager.loadUserInfo(new EmptyWeiboListener(this));
		}

		handler.postDelayed(new SplashMessageTask(this), 2000);
	}

	@Override
	protected void onDestroy() {
		// A splash closed before it hands over opens nothing.
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		TCAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		TCAgent.onResume(this);
	}

}

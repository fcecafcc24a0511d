/*
 * Shows a one-time help screen after a page of enlarged pictures loads. The voice help appears
 * when the first picture has a voice; otherwise the comment help appears, but only while the top
 * footer is visible. Each help writes its preference flag as true right after starting, so it
 * shows at most once per preference store.
 */
package com.obnevan.picture.modules.weibo.views;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import com.obnevan.picture.model.PictureItem;

import com.obnevan.picture.modules.setting.views.HelpCommentActivity;
import com.obnevan.picture.modules.setting.views.HelpVoiceActivity;

class HelpHintRunnable implements Runnable {

	final LoadResultRunnable loadResult;
	
	HelpHintRunnable(LoadResultRunnable k) {
		loadResult = k;
	}
	
	@Override
	public void run() {
		int pos = loadResult.listener.activity.picList.size();
		// Any exception, such as a failed cast of the first item, is swallowed and no help
		// appears.
		try {
			if (pos > 0) {
				// Only the first item of picList decides which help is chosen.
				if (((PictureItem) loadResult.listener.activity.picList.get(0)).voice != null) {
					SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(loadResult.listener.activity);
					boolean flag = preferences.getBoolean("PREF_VOICE_KEY", false);
					if (!flag) {
						HelpVoiceActivity.start(loadResult.listener.activity);
						// The flag is written with commit, which stores it synchronously, so a
						// later run reads it as set.
						PreferenceManager.getDefaultSharedPreferences(WeiBoEnlargeActivity.context)
						.edit().putBoolean("PREF_VOICE_KEY", true).commit();
					}
				} else {
					SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(loadResult.listener.activity);
					boolean flag = preferences.getBoolean("PREF_COMMENT_KEY", false);
					if (!flag && loadResult.listener.activity.topFooter.getVisibility() == View.VISIBLE) {
						HelpCommentActivity.start(loadResult.listener.activity);
						PreferenceManager.getDefaultSharedPreferences(loadResult.listener.activity).edit().putBoolean("PREF_COMMENT_KEY", true).commit();
					}
				}
			}
		} catch (Exception e) {
		}
		

	}

}

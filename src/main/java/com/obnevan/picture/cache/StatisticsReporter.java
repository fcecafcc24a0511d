/*
 * Singleton, created on first use, that sends user actions to TCAgent as named events; most carry
 * one label, such as a picture id, group, author uid or search word. Two methods also update
 * ShareManager through the application context. Viewing a big picture calls recordAction with the
 * picture id, 1 and true, and entering a bar calls recordOnce with the label.
 */
package com.obnevan.picture.cache;

import android.app.Activity;
import android.content.Context;

import com.tendcloud.tenddata.TCAgent;

import java.util.HashMap;

public class StatisticsReporter {
	private static StatisticsReporter instance;

	private StatisticsReporter() {
	}

	public static StatisticsReporter getInstance() {
		if (instance == null) {
			instance = new StatisticsReporter();
		}
		return instance;
	}


	public void reportShare(Activity activity) {
		// TCAgent files events under these literal names, which often differ from the method
		// names, so changing a string splits the data between the old and new names.
		TCAgent.onEvent(activity, "shareBtn");
	}

	public void reportCancelSubscription(Activity activity, String group) {
		TCAgent.onEvent(activity, "cancelSubscription", group);

	}

	/**
	 * The params map is sent with the event as extra attributes next to the picId label, and the
	 * view is then also recorded in ShareManager.
	 */
	public void reportViewBigPicture(Activity activity, String picId, HashMap params) {
		TCAgent.onEvent(activity, "viewBigPicture", picId, params);
		ShareManager.getInstance(activity.getApplicationContext()).recordAction(picId, 1, true);
	}

	public void reportPushArrive(Context context, String group) {
		TCAgent.onEvent(context, "pushArrive", group);
	}

	public void reportSave(Activity activity) {
		TCAgent.onEvent(activity, "saveBtn");
	}

	public void reportDiscuss(Activity activity, String picId) {
		TCAgent.onEvent(activity, "discussBtn", picId);
	}

	public void reportSetWallpaper(Activity activity) {
		TCAgent.onEvent(activity, "setWallPaperBtn");
	}

	public void reportClickAuthorIcon(Activity activity, String authorUid) {
		TCAgent.onEvent(activity, "clickAuthorIcon", authorUid);
	}

	public void reportNotShareWhenDiscuss(Activity activity) {
		TCAgent.onEvent(activity, "notShareWhenDiscuss");
	}

	public void reportPlayPicMusic(Activity activity, String picMusicName) {
		TCAgent.onEvent(activity, "playPicMusic", picMusicName);
	}

	public void reportAgree(Activity activity) {
		TCAgent.onEvent(activity, "agreeBtn");
	}

	public void reportDiscussByVoice(Activity activity, String picId) {
		TCAgent.onEvent(activity, "discussByVoice", picId);
	}

	public void reportLoadMoreDiscuss(Activity activity) {
		TCAgent.onEvent(activity, "loadMoreDiscuss");
	}

	public void reportDiscussByText(Activity activity, String picId) {
		TCAgent.onEvent(activity, "discussByText", picId);
	}

	public void reportPlayVoiceDiscuss(Activity activity) {
		TCAgent.onEvent(activity, "playVoiceDiscuss");
	}

	public void reportMakeSubscription(Activity activity, String picId) {
		TCAgent.onEvent(activity, "makeSubscription", picId);
	}


	public void reportEnterBar(Activity activity, String label) {
		TCAgent.onEvent(activity, "enterBar", label);
		// The bar label is also handed to ShareManager, using the application context rather than
		// the Activity.
		ShareManager.getInstance(activity.getApplicationContext()).recordOnce(label);
	}

	public void reportEnterGroup(Activity activity, String label) {
		TCAgent.onEvent(activity, "enterGroup", label);
	}


	public void reportSearch(Activity activity, String word) {
		TCAgent.onEvent(activity, "searchBtn", word);
	}

	public void reportDownloadApp(Activity activity, String id) {
		TCAgent.onEvent(activity, "downloadApp", id);
	}
}

/*
 * Shows each help screen at most once, as tracked by a preference flag: the voice help when the
 * current item has a voice, otherwise the comment help. Each flag is written right after its
 * screen starts, so later runs skip that screen.
 */
package com.obnevan.picture.modules.weibo.views;

import android.preference.PreferenceManager;

import com.obnevan.picture.model.PictureItem;
import com.obnevan.picture.modules.setting.views.HelpCommentActivity;
import com.obnevan.picture.modules.setting.views.HelpVoiceActivity;

class ShowHelpTipTask implements Runnable
{
	final WeiBoEnlargeActivity activity;

	ShowHelpTipTask(WeiBoEnlargeActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void run()
	{
		// A position of -1 or past the end of picList means there is no current item, so nothing
		// is shown; the catch swallows any other error.
		if (!((activity.position == -1) || (activity.position >= activity.picList.size())))
			try
			{
				if (((PictureItem) activity.picList.get(activity.position)).voice != null)
				{
					if (!PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("PREF_VOICE_KEY", false))
					{
						HelpVoiceActivity.start(activity);
						PreferenceManager.getDefaultSharedPreferences(WeiBoEnlargeActivity.context).edit().putBoolean("PREF_VOICE_KEY", true).commit();
					}
				}
				else if (!PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("PREF_COMMENT_KEY", false))
				{
					HelpCommentActivity.start(activity);
					PreferenceManager.getDefaultSharedPreferences(activity).edit().putBoolean("PREF_COMMENT_KEY", true).commit();
				}
			} catch (Exception e) {
			}
	}
}

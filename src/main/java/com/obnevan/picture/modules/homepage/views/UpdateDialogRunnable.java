/*
 * Passes an available update to the activity's openOrDownload on the UI thread. It uses the server
 * message as the description, or the update_msg resource when that message is missing.
 */
package com.obnevan.picture.modules.homepage.views;

import android.text.TextUtils;

import com.obnevan.picture.R;

class UpdateDialogRunnable implements Runnable
{

	UpdateDialogRunnable(UpdateCallback updateCallback, String msg,
			String apkUrl, String apkVersion, String size)
	{
		owner = updateCallback;
		message = msg;
		this.apkUrl = apkUrl;
		versionName = apkVersion;
		this.size = size;
	}

	final UpdateCallback owner;
	private final String message;
	private final String apkUrl;
	private final String versionName;
	private final String size;

	public void run()
	{
		String updateDescription = message;
		// TextUtils.isEmpty treats null and "" alike, so both fall back to the bundled text.
		if (TextUtils.isEmpty(updateDescription))
		{
			updateDescription = owner.activity.getResources().getString(
					R.string.update_msg);
		}
		owner.activity.openOrDownload(apkUrl, versionName, size,
				updateDescription);
	}
}

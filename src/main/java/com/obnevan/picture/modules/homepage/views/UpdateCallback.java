/*
 * Update-check listener that acts only when an update is available, posting an
 * UpdateDialogRunnable to the UI thread. Having no update, checking, errors and no network are all
 * ignored.
 */
package com.obnevan.picture.modules.homepage.views;

import com.obnevan.picture.modules.setting.UpdateCheckCallback;

class UpdateCallback implements UpdateCheckCallback
{

	UpdateCallback(QCPictureHomePageActivity homePageActivity)
	{
		activity = homePageActivity;
	}

	final QCPictureHomePageActivity activity;

	public void onNoUpdate()
	{
	}

	public void onChecking()
	{
	}

	public void onError()
	{
	}

	public void onNoNetwork()
	{
	}

	public void onUpdateAvailable(final String apkUrl, final String size,
			final String apkVersion, final String msg)
	{
		// The runnable takes message first and size last, an order different from this callback's
		// parameters; all are Strings, so a mix-up here would still compile.
		activity.runOnUiThread(new UpdateDialogRunnable(this, msg, apkUrl,
				apkVersion, size));
	}
}

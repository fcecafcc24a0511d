/*
 * Receives wallpaper-setting events from ShareManager and runs each toast on the UI thread:
 * onLoadStart shows the success toast and onLoadEnd shows the failure toast.
 */
package com.obnevan.picture.modules.weibo.views;

import com.obnevan.picture.common.LoadListener;

class WallpaperCallback implements LoadListener
{
	final SetWallpaperClickListener owner;

	WallpaperCallback(SetWallpaperClickListener owner)
	{
		this.owner = owner;
	}

	@Override
	public void onLoadEnd()
	{
		owner.activity.runOnUiThread(new ToastFailureTask(this));
	}

	@Override
	public void onLoadStart()
	{
		owner.activity.runOnUiThread(new ToastSuccessTask(this));
	}
}

/*
 * Shows the short set_wallpaper_failed toast, reaching the activity through the WallpaperCallback
 * and its SetWallpaperClickListener owner.
 */
package com.obnevan.picture.modules.weibo.views;

import android.widget.Toast;

import com.obnevan.picture.R;

class ToastFailureTask implements Runnable
{
	final WallpaperCallback owner;

	ToastFailureTask(WallpaperCallback owner)
	{
		this.owner = owner;
	}

	@Override
	public void run()
	{
		Toast.makeText(owner.owner.activity, R.string.set_wallpaper_failed, Toast.LENGTH_SHORT).show();
	}
}

/*
 * Dialog button handler that sets the picture at the activity's current position as wallpaper
 * through ShareManager, with WallpaperCallback reporting the outcome as toasts.
 */
package com.obnevan.picture.modules.weibo.views;

import android.content.DialogInterface;

import com.obnevan.picture.cache.ShareManager;
import com.obnevan.picture.model.PictureItem;

class SetWallpaperClickListener implements DialogInterface.OnClickListener
{
	final WeiBoEnlargeActivity activity;

	SetWallpaperClickListener(WeiBoEnlargeActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		// position must be a valid index into picList, or get throws.
		PictureItem item = (PictureItem) activity.picList.get(activity.position);
		ShareManager.getInstance(activity.getApplicationContext()).setWallpaperFromItem(new WallpaperCallback(this), item);
	}
}

/*
 * Resets an app row after a failed install: it puts the item back to state -1 with zero progress,
 * shows a not-installed toast, then refreshes the list.
 */
package com.obnevan.picture.modules.setting.views;

import android.widget.Toast;

import com.obnevan.picture.R;
import com.obnevan.picture.common.model.PictureInfo;

class AppNotInstalledTask implements Runnable {
	final AppInstallCallback parent;
	private final PictureInfo item;

	AppNotInstalledTask(AppInstallCallback parent, PictureInfo item) {
		this.parent = parent;
		this.item = item;
	}

	@Override
	public void run() {
		// Setting width back to -1 makes the adapter show the download button again, so the next
		// tap downloads afresh.
		this.item.height = 0;
		this.item.width = -1;
		Toast.makeText(this.parent.parent.adapter.activity.context, this.parent.parent.adapter.activity.getResources().getString(R.string.apk_not_install), Toast.LENGTH_SHORT).show();
		this.parent.parent.adapter.notifyDataSetChanged();
	}
}

/*
 * Click handler for the clear button: starts SettingManager's cache clear and passes a
 * SettingCallback that routes its events back to the owning dialog.
 */
package com.obnevan.picture.common;

import android.view.View;

import com.obnevan.picture.modules.setting.SettingManager;

class ClearCacheClickListener implements View.OnClickListener {
	final CleanSDDialog dialog;

	ClearCacheClickListener(CleanSDDialog dialog) {
		this.dialog = dialog;
	}

	public void onClick(View v) {
		SettingManager.getInstance(this.dialog.getApplicationContext())
				.clearCache(new SettingCallback(this));
	}
}

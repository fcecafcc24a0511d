package com.obnevan.picture.common;

import android.view.View;

/**
 * Closes the dialog without clearing anything.
 */
class CloseDialogClickListener implements View.OnClickListener {
	final CleanSDDialog dialog;

	CloseDialogClickListener(CleanSDDialog paramCleanSDDialog) {
		this.dialog = paramCleanSDDialog;
	}

	public void onClick(View paramView) {
		this.dialog.finish();
	}
}

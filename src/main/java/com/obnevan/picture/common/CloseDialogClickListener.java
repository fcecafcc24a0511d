/*
 * Click handler for the btnAfter button; it closes the clean dialog without clearing anything.
 */
package com.obnevan.picture.common;

import android.view.View;

class CloseDialogClickListener implements View.OnClickListener {
	final CleanSDDialog dialog;

	CloseDialogClickListener(CleanSDDialog dialog) {
		this.dialog = dialog;
	}

	public void onClick(View v) {
		this.dialog.finish();
	}
}

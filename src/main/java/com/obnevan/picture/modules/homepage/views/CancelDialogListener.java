package com.obnevan.picture.modules.homepage.views;

import android.content.DialogInterface;

/**
 * Negative-button handler of the delete prompt built by ItemActionHandler; it only dismisses the
 * dialog, so the item stays in the cache and the list is not rebuilt.
 */
class CancelDialogListener implements DialogInterface.OnClickListener{

	final ItemActionHandler itemActionHandler;

	CancelDialogListener(ItemActionHandler itemActionHandler) {
		this.itemActionHandler = itemActionHandler;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}

/*
 * Negative button of the delete dialog: it only dismisses the dialog, so the file and the current
 * page stay as they are.
 */
package com.obnevan.picture.modules.localfavorite.views;

import android.content.DialogInterface;

class DeleteCancelListener implements DialogInterface.OnClickListener{
	final LocalFileFavoriteEnlargeActivity activity;
	
	DeleteCancelListener(LocalFileFavoriteEnlargeActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}	
}

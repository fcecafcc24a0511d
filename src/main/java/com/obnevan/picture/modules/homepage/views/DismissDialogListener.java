/*
 * Dialog button handler that dismisses its dialog and nothing more, so choosing this button leaves
 * the home activity and its flags unchanged.
 */
package com.obnevan.picture.modules.homepage.views;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener{

	final QCPictureHomePageActivity homePageActivity;

	DismissDialogListener(QCPictureHomePageActivity homePageActivity) {
		this.homePageActivity = homePageActivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();				
	}
}

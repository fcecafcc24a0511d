package com.obnevan.picture.modules.homepage.views;

import android.content.DialogInterface;

/**
 * Dialog button handler whose only effect is dismissing the dialog it belongs to, leaving the home
 * activity's state untouched.
 */
class CloseDialogListener implements DialogInterface.OnClickListener{

	CloseDialogListener(QCPictureHomePageActivity homePageActivity) {
		activity = homePageActivity;
	}

	final QCPictureHomePageActivity activity;

	public void onClick(DialogInterface dialog, int which){
		dialog.dismiss();
	}
}

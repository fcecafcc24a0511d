/*
 * Dialog button that sends the activity's whole task to the background with moveTaskToBack(true)
 * instead of finishing it, so the activity stays alive.
 */
package com.obnevan.picture.modules.homepage.views;

import android.content.DialogInterface;

class MoveToBackgroundListener implements DialogInterface.OnClickListener{
	MoveToBackgroundListener(QCPictureHomePageActivity homePageActivity) {
		this.homePageActivity = homePageActivity;
	}

	final QCPictureHomePageActivity homePageActivity;

	@Override
	public void onClick(DialogInterface dialog, int which) {
		homePageActivity.moveTaskToBack(true);
	}
}

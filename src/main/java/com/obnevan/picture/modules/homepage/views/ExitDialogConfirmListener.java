/*
 * Confirm button of the exit dialog. After dismissing the dialog, it either starts the activity's
 * clear-cache thread or kills its own process at once, depending on clearCacheOnExit, and then
 * finishes the activity.
 */
package com.obnevan.picture.modules.homepage.views;

import android.content.DialogInterface;
import android.os.Process;

class ExitDialogConfirmListener implements DialogInterface.OnClickListener{

	final QCPictureHomePageActivity homePageActivity;

	ExitDialogConfirmListener(QCPictureHomePageActivity homePageActivity) {
		this.homePageActivity = homePageActivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		if (homePageActivity.clearCacheOnExit) {
			homePageActivity.clearCacheThread.start();
		} else {
			Process.killProcess(Process.myPid());
		}
		homePageActivity.finish();
	}
}

/*
 * Dialog button that first dismisses the dialog, then opens the stored file as an APK through
 * FileUtils using the home activity's context.
 */
package com.obnevan.picture.modules.homepage.views;

import android.content.DialogInterface;

import com.obnevan.picture.fileutil.FileUtils;

import java.io.File;

class InstallDialogListener implements DialogInterface.OnClickListener{

	InstallDialogListener(QCPictureHomePageActivity homePageActivity, File f){
		activity = homePageActivity;
		file = f;
	}

	final QCPictureHomePageActivity activity;
	private final File file;

	public void onClick(DialogInterface dialog, int which){
		dialog.dismiss();
		FileUtils.openApkFile(activity.context, file);
	}
}

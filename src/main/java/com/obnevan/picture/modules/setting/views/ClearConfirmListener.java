/*
 * Positive-button handler of the clear-text dialog in QCPictureFeedBack: it dismisses the dialog,
 * then empties the feedback text field.
 */
package com.obnevan.picture.modules.setting.views;

import android.content.DialogInterface;

class ClearConfirmListener implements DialogInterface.OnClickListener {
	
	final QCPictureFeedBack activity;

	ClearConfirmListener(final QCPictureFeedBack activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.feedBackEdit.setText("");
	}

}

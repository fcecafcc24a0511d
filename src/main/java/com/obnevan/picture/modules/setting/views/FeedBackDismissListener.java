/*
 * Feedback-screen dialog button handler that only dismisses the dialog; its QCPictureFeedBack
 * reference is never read in onClick.
 */
package com.obnevan.picture.modules.setting.views;

import android.content.DialogInterface;

class FeedBackDismissListener implements DialogInterface.OnClickListener {
    final QCPictureFeedBack feedBack;

    FeedBackDismissListener(QCPictureFeedBack task) {
        feedBack = task;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}

/*
 * Dialog button listener whose click dismisses the dialog and does nothing more, so any button it
 * is attached to acts as a cancel.
 */
package com.obnevan.picture.modules.homepage.views;

import android.content.DialogInterface;

/**
 * 描述： 通用的dialog关闭事件监听器。
 */
class DownloadPromptCancelListener implements DialogInterface.OnClickListener {

    final QCPictureHomePageActivity activity;

    DownloadPromptCancelListener(QCPictureHomePageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}

/*
 * Dialog button listener that only dismisses the dialog whose button was pressed, ignoring which
 * button index arrives.
 */
package com.obnevan.picture.modules.homepage.views;

import android.content.DialogInterface;

class ClosePromptListener implements DialogInterface.OnClickListener {

    final QCPictureHomePageActivity activity;

    ClosePromptListener(QCPictureHomePageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}

/*
 * Dialog button handler that only dismisses the dialog; onClick does not read the stored activity.
 */
package com.obnevan.picture.modules.localfavorite.views;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {
    final LocalFileFavoriteEnlargeActivity activity;

    DismissDialogListener(LocalFileFavoriteEnlargeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}

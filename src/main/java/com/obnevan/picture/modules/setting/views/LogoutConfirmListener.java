/*
 * Confirm-button handler for the logout dialog. It dismisses the dialog, logs out through the
 * application-context ShareManager, shows a success toast, and switches the settings screen from
 * its logged-in layout to its not-logged-in one.
 */
package com.obnevan.picture.modules.setting.views;

import android.content.DialogInterface;
import android.view.View;
import android.widget.Toast;

import com.obnevan.picture.R;
import com.obnevan.picture.cache.ShareManager;

class LogoutConfirmListener implements DialogInterface.OnClickListener {
    final QCPictureSetting setting;

    LogoutConfirmListener(QCPictureSetting task) {
        setting = task;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
        ShareManager.getInstance(setting.getApplicationContext()).logout();
        Toast.makeText(setting.context, setting.getResources().getString(R.string.logout_success), Toast.LENGTH_SHORT).show();
        // The layouts are switched here by hand, since nothing else in this handler refreshes the
        // screen after logout.
        setting.loginLayout.setVisibility(View.GONE);
        setting.notLoginLayout.setVisibility(View.VISIBLE);
    }
}

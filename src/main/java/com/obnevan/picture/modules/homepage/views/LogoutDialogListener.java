package com.obnevan.picture.modules.homepage.views;

import android.content.DialogInterface;
import android.widget.Toast;

import com.obnevan.picture.R;
import com.obnevan.picture.cache.ShareManager;

/**
 * 描述： 执行登出事件
 */
class LogoutDialogListener implements DialogInterface.OnClickListener {

    final QCPictureHomePageActivity activity;

    LogoutDialogListener(QCPictureHomePageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        Toast.makeText(activity.context,
                activity.getResources().getString(R.string.logout_success),
                Toast.LENGTH_SHORT).show();
        // The stored login is cleared before showLoggedOutState, so the activity reads the
        // logged-out state. The toast is shown first.
        ShareManager.getInstance(activity.getApplicationContext()).logout();
        activity.showLoggedOutState();
    }
}

/*
 * Feedback-screen dialog button handler that dismisses the dialog and then opens
 * WeiBoLoginActivity from the feedback screen's context.
 */
package com.obnevan.picture.modules.setting.views;

import android.content.DialogInterface;
import android.content.Intent;

import com.obnevan.picture.modules.weibo.views.WeiBoLoginActivity;

class FeedBackLoginListener implements DialogInterface.OnClickListener {
    final QCPictureFeedBack feedBack;

    FeedBackLoginListener(QCPictureFeedBack task) {
        feedBack = task;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        Intent intent = new Intent();
        intent.setClass(feedBack.context, WeiBoLoginActivity.class);
        // On this path the login activity always receives isRecSub as false.
        intent.putExtra("isRecSub", false);
        feedBack.context.startActivity(intent);
    }
}

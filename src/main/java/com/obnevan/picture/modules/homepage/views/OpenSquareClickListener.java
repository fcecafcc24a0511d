/*
 * Click listener that opens the community square activity from the held home page activity, using
 * an explicit intent with no extras.
 */
package com.obnevan.picture.modules.homepage.views;

import android.content.Intent;
import android.view.View;

import com.obnevan.picture.modules.weibo.views.QCSquareActivity;

/**
 * 描述： 打开社区广场入口
 */
class OpenSquareClickListener implements View.OnClickListener {

    final QCPictureHomePageActivity activity;

    OpenSquareClickListener(QCPictureHomePageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, QCSquareActivity.class);
        activity.startActivity(intent);
    }
}

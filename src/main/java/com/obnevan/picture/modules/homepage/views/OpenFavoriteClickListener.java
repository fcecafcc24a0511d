/*
 * Click listener that opens the local favorites screen. It starts an explicit intent with no
 * extras from the held home page activity, which is not finished.
 */
package com.obnevan.picture.modules.homepage.views;

import android.content.Intent;
import android.view.View;

import com.obnevan.picture.modules.localfavorite.views.LocalFileFavoriteActivity;

/**
 * 描述： 打开收藏入口
 */
class OpenFavoriteClickListener implements View.OnClickListener {

    final QCPictureHomePageActivity activity;

    OpenFavoriteClickListener(QCPictureHomePageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, LocalFileFavoriteActivity.class);
        activity.startActivity(intent);
    }
}

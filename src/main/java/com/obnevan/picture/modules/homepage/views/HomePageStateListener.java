/*
 * Relays the album map load's events to the home page. Start and error write the shared
 * albumLoadState on the calling thread, and an error also forwards its mode to the static
 * squareListener when one is set. Loaded data goes through DataLoadTask on the UI thread.
 */
package com.obnevan.picture.modules.homepage.views;

import com.obnevan.picture.application.QCPictureApplication;
import com.obnevan.picture.cache.MapLoadListener;

import java.util.HashMap;

/**
 * 描述： 监听数据加载状态，并转发给首页的状态监听器
 */
class HomePageStateListener implements MapLoadListener {


    final QCPictureHomePageActivity activity;

    HomePageStateListener(QCPictureHomePageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        // albumLoadState: 0 at start, 1 after an error, 2 once
        // data is stored.
        QCPictureApplication.albumLoadState = 0;
    }

    @Override
    public void onError(int mode) {
        QCPictureApplication.albumLoadState = 1;
        if (null != QCPictureHomePageActivity.squareListener) {
            QCPictureHomePageActivity.squareListener.onStatus(mode);
        }

    }

    @Override
    public void onDataLoaded(HashMap map) {
        activity.runOnUiThread(new DataLoadTask(this, map));
    }
}

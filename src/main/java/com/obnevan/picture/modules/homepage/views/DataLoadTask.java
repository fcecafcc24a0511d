package com.obnevan.picture.modules.homepage.views;

import com.obnevan.picture.application.QCPictureApplication;

import java.util.HashMap;

/**
 * 描述： 在UI线程中保存加载到的数据并显示
 */
class DataLoadTask implements Runnable {

    final HomePageStateListener listener;
    private final HashMap data;

    DataLoadTask(HomePageStateListener listener,
                 HashMap data) {
        this.listener = listener;
        this.data = data;
    }

    @Override
    public void run() {
        // This runs on the UI thread. The state is set and the map cached before anyone is
        // notified, so the static listener and updateNewBadge get the same map.
        QCPictureApplication.albumLoadState = 2;
        QCPictureApplication.albumGroups = data;
        if (null != QCPictureHomePageActivity.squareListener) {
            QCPictureHomePageActivity.squareListener.onResult(QCPictureApplication.albumGroups);
        }
        listener.activity.updateNewBadge(QCPictureApplication.albumGroups);
    }
}

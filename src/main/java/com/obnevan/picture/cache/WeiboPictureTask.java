package com.obnevan.picture.cache;

import com.obnevan.picture.modules.weibo.sinaserver.model.WeiboClient;
import com.obnevan.picture.modules.weibo.sinaserver.model.WeiboException;

class WeiboPictureTask implements Runnable {
    final ShareManager manager;
    private final String statusId;

    WeiboPictureTask(ShareManager manager, String statusId) {
        this.manager = manager;
        this.statusId = statusId;
    }

    /**
     * Downloads the advertise image and passes its path with statusId to uploadStatus. Any
     * failure, including IO, is only logged and nothing is reported.
     */
    @Override
    public void run() {
        try {
            String advertisePath = manager.downloadAdvertise();
            WeiboClient.getInstance(manager.context).uploadStatus(statusId, advertisePath);
        } catch (WeiboException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

package com.obnevan.picture.cache;

import com.obnevan.picture.modules.weibo.sinaserver.model.WeiboClient;
import com.obnevan.picture.modules.weibo.sinaserver.model.WeiboException;

class WeiboPictureTask implements Runnable {
    final ShareManager manager;
    private final String text;

    WeiboPictureTask(ShareManager manager, String text) {
        this.manager = manager;
        this.text = text;
    }

    /**
     * Downloads the advertise image and passes its path with the text to uploadStatus. Any
     * failure, including IO, is only logged and nothing is reported.
     */
    @Override
    public void run() {
        try {
            String advertisePath = manager.downloadAdvertise();
            WeiboClient.getInstance(manager.context).uploadStatus(text, advertisePath);
        } catch (WeiboException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

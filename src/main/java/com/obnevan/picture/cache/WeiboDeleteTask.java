package com.obnevan.picture.cache;

import com.obnevan.picture.modules.weibo.sinaserver.model.WeiboClient;
import com.obnevan.picture.modules.weibo.sinaserver.model.WeiboException;

/**
 * Calls updateStatus with the given id on a worker thread. onStart comes first, then onSuccess, or
 * onFailure if the client throws WeiboException. All callbacks run on this worker thread.
 */
class WeiboDeleteTask implements Runnable {
    final ShareManager manager;
            private final PlaybackListener callback;
            private final String weiboId;

    WeiboDeleteTask(ShareManager manager, PlaybackListener callback, String weiboId) {
        this.manager = manager;
        this.callback = callback;
        this.weiboId = weiboId;
    }

    @Override
    public void run() {
        callback.onStart();
        try {
            WeiboClient.getInstance(manager.context).updateStatus(weiboId);
            callback.onSuccess();
        } catch (WeiboException e) {
            e.printStackTrace();
            callback.onFailure();
        }
    }
}

package com.obnevan.picture.cache;

import com.obnevan.picture.modules.weibo.sinaserver.model.WeiboClient;
import com.obnevan.picture.modules.weibo.sinaserver.model.WeiboException;

/**
 * Calls updateStatus with the given text on a worker thread. onStart comes first, then onSuccess, or
 * onFailure if the client throws WeiboException. All callbacks run on this worker thread.
 */
class StatusPostTask implements Runnable {
    final ShareManager manager;
            private final StatusPostListener callback;
            private final String text;

    StatusPostTask(ShareManager manager, StatusPostListener callback, String text) {
        this.manager = manager;
        this.callback = callback;
        this.text = text;
    }

    @Override
    public void run() {
        callback.onStart();
        try {
            WeiboClient.getInstance(manager.context).updateStatus(text);
            callback.onSuccess();
        } catch (WeiboException e) {
            e.printStackTrace();
            callback.onFailure();
        }
    }
}

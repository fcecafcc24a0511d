/*
 * Receives repost events from ShareManager and posts toast Runnables to the activity's handler, so
 * each toast is shown on the handler's thread rather than the caller's. onResult shows the
 * share-success toast.
 */
package com.obnevan.picture.modules.weibo.views;

import com.obnevan.picture.common.StatusListener;

class ShareCallback implements StatusListener {
    final RepostClickListener owner;

    ShareCallback(RepostClickListener sendcommentclicklistener) {
        owner = sendcommentclicklistener;
    }

    @Override
    public void onResult(String s, String s1) {
        owner.activity.handler.post(new ShareSuccessToast(this));
    }

    @Override
    public void onStart() {
        owner.activity.handler.post(new ShareErrorToast(this));
    }
}

/*
 * Shows a short network-share-error toast. It reaches the Context through its ShareCallback, then
 * that callback's RepostClickListener, then the activity.
 */
package com.obnevan.picture.modules.weibo.views;

import android.widget.Toast;

import com.obnevan.picture.R;

class ShareErrorToast implements Runnable {
    final ShareCallback owner;

    ShareErrorToast(ShareCallback sharecallback) {
        owner = sharecallback;
    }

    @Override
    public void run() {
        Toast.makeText(owner.owner.activity.getApplicationContext(), R.string.net_share_error, Toast.LENGTH_SHORT).show();
    }
}

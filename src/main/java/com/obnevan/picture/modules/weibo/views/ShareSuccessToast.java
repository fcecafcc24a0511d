/*
 * Shows a short share-success toast. It reaches the Context through its ShareCallback, then that
 * callback's RepostClickListener, then the activity.
 */
package com.obnevan.picture.modules.weibo.views;

import android.widget.Toast;

import com.obnevan.picture.R;

class ShareSuccessToast implements Runnable {
    final ShareCallback owner;

    ShareSuccessToast(ShareCallback sharecallback) {
        owner = sharecallback;
    }

    @Override
    public void run() {
        Toast.makeText(owner.owner.activity.getApplicationContext(), R.string.share_success, Toast.LENGTH_SHORT).show();
    }
}

/*
 * Shows a short collect-success toast. It takes its Context from the static
 * WeiBoEnlargeActivity.context field, not from its FavoriteCallback owner.
 */
package com.obnevan.picture.modules.weibo.views;

import android.widget.Toast;

import com.obnevan.picture.R;

class CollectSuccessToast implements Runnable {
    final FavoriteCallback owner;

    CollectSuccessToast(FavoriteCallback callback) {
        owner = callback;
    }

    @Override
    public void run() {
        Toast.makeText(WeiBoEnlargeActivity.context, R.string.collect_success, Toast.LENGTH_SHORT).show();
    }
}

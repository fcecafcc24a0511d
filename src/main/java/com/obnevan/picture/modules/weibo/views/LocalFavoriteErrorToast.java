/*
 * Shows a short local-favorite-error toast using the static WeiBoEnlargeActivity.context. It is
 * built with a FavoriteCallback owner.
 */
package com.obnevan.picture.modules.weibo.views;

import android.widget.Toast;

import com.obnevan.picture.R;

class LocalFavoriteErrorToast implements Runnable {
    final FavoriteCallback owner;

    LocalFavoriteErrorToast(FavoriteCallback callback) {
        owner = callback;
    }

    @Override
    public void run() {
        Toast.makeText(WeiBoEnlargeActivity.context, R.string.local_favorite_error, Toast.LENGTH_SHORT).show();
    }
}

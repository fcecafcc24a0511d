package com.obnevan.picture.modules.weibo.views;

import com.obnevan.picture.cache.CompletionListener;

/**
 * Saving the current picture to the favorites: the outcome is toasted through the activity's
 * handler, as ShareCallback does.
 */
class FavoriteCallback implements CompletionListener {
    final FavoriteClickListener owner;

    FavoriteCallback(FavoriteClickListener favoriteclicklistener) {
        owner = favoriteclicklistener;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onSuccess() {
        owner.activity.handler.post(new CollectSuccessToast(this));
    }

    @Override
    public void onFailure() {
        owner.activity.handler.post(new LocalFavoriteErrorToast(this));
    }

    @Override
    public void onFinish() {
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onProgress() {
    }

    @Override
    public void onComplete() {
    }
}

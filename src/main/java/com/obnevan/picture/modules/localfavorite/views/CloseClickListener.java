/*
 * Click handler that closes the enlarged favorite view by finishing the activity it was given.
 */
package com.obnevan.picture.modules.localfavorite.views;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
    final LocalFileFavoriteEnlargeActivity activity;

    CloseClickListener(LocalFileFavoriteEnlargeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}

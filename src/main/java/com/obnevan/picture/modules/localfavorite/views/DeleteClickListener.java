/*
 * Click handler for the delete button that opens the activity's delete dialog only while the
 * current position still indexes an item in its file list.
 */
package com.obnevan.picture.modules.localfavorite.views;

import android.view.View;

class DeleteClickListener implements View.OnClickListener {
    final LocalFileFavoriteEnlargeActivity activity;

    DeleteClickListener(LocalFileFavoriteEnlargeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        try {
            // With an empty list the bound is -1, so no position passes and no dialog opens; a
            // null list throws and is caught below.
            if (activity.currentPosition <= activity.localFileList.size() - 1) {
                activity.showDeleteDialog();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

/*
 * Shows the delete-error toast. DeleteFileCallback hands it to runOnUiThread from
 * onCacheSizeFailed, so the toast is created on the UI thread.
 */
package com.obnevan.picture.modules.localfavorite.views;

import android.widget.Toast;

import com.obnevan.picture.R;

class DeleteErrorRunnable implements Runnable {
    final DeleteFileCallback parent;
    DeleteErrorRunnable(DeleteFileCallback deleteFileCallback) {
        this.parent =deleteFileCallback;
    }

    @Override
    public void run() {
        // Uses the activity's context field rather than the activity itself.
        Toast.makeText(parent.activity.context,
                R.string.delete_error, Toast.LENGTH_SHORT).show();
    }
}

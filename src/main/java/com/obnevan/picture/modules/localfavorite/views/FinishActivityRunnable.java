/*
 * Runnable posted by DeleteFileCallback that finishes the activity, printing any exception from
 * finish instead of letting it escape.
 */
package com.obnevan.picture.modules.localfavorite.views;

class FinishActivityRunnable implements Runnable {
    final DeleteFileCallback parent;

    FinishActivityRunnable(DeleteFileCallback deleteFileCallback) {
        this.parent = deleteFileCallback;
    }

    @Override
    public void run() {
        try {
            parent.activity.finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

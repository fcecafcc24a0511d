/*
 * Moves search events for QCSquareActivity onto the UI thread. Each callback wraps its data in a
 * Runnable for runOnUiThread, so these methods may be called from any thread. onStart clears the
 * list, onError shows the error, and onDataLoaded installs the results.
 */
package com.obnevan.picture.modules.weibo.views;

import java.util.ArrayList;

import com.obnevan.picture.modules.weibo.SquareListener;

class SquareCallback implements SquareListener {
    final QCSquareActivity activity;

    SquareCallback(QCSquareActivity qcsquareactivity) {
        super();
        activity = qcsquareactivity;
    }

    @Override
    public void onStart() {
        activity.runOnUiThread(new ClearListTask(this));
    }

    @Override
    public void onError(int i) {
        activity.runOnUiThread(new SearchErrorTask(this, i));
    }

    @Override
    public void onDataLoaded(ArrayList arraylist) {
        activity.runOnUiThread(new UpdateListTask(this, arraylist));
    }
}

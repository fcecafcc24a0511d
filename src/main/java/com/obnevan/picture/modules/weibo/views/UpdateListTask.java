/*
 * Runs on the UI thread with the results loaded by SquareCallback. It hides loading, installs the
 * list as pictureList, marks selected items in it, and refreshes imageAdapter.
 */
package com.obnevan.picture.modules.weibo.views;

import java.util.ArrayList;

class UpdateListTask implements Runnable {
    private final ArrayList list;
    final SquareCallback owner;

    UpdateListTask(SquareCallback aVar, ArrayList arraylist) {
        super();
        owner = aVar;
        list = arraylist;
    }

    @Override
    public void run() {
        owner.activity.hideLoading();
        // pictureList is assigned before markSelectedItems and refresh, which use the new list.
        owner.activity.pictureList = list;
        owner.activity.markSelectedItems(owner.activity.pictureList);
        owner.activity.imageAdapter.refresh();
    }
}

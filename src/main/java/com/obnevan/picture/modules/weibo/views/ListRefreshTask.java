/*
 * Runs on the UI thread with a category's results for SquareSearchListener. It installs the list
 * as the activity's pictureList, hides loading, marks selected items, then refreshes imageAdapter.
 */
package com.obnevan.picture.modules.weibo.views;

import java.util.ArrayList;

class ListRefreshTask implements Runnable {
    private final ArrayList list;
    final SquareSearchListener holder;

    ListRefreshTask(SquareSearchListener aVar, ArrayList arraylist) {
        super();
        this.holder = aVar;
        list = arraylist;
    }

    @Override
    public void run() {
        // pictureList is assigned first because markSelectedItems and refresh both read it.
        holder.activity.pictureList = list;
        holder.activity.hideLoading();
        holder.activity.markSelectedItems(holder.activity.pictureList);
        holder.activity.imageAdapter.refresh();
    }
}

/*
 * Readies the square screen for a new search: shows loading, swaps pictureList for an empty list,
 * and makes imageAdapter redraw from it.
 */
package com.obnevan.picture.modules.weibo.views;

import java.util.ArrayList;

class ClearListTask implements Runnable {
    final SquareCallback owner;

    ClearListTask(SquareCallback aVar) {
        super();
        owner = aVar;
    }

    @Override
    public void run() {
        owner.activity.showLoading();
        owner.activity.pictureList = new ArrayList();
        owner.activity.imageAdapter.refresh();
    }
}

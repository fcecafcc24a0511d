/*
 * Runnable that shows the loading spinner on the square screen reached through the given search
 * listener, then refreshes that screen's item grid.
 */
package com.obnevan.picture.modules.weibo.views;

class SquareReloadTask implements Runnable{
    final SquareSearchListener squareSearchListener;

    SquareReloadTask(SquareSearchListener squareSearchListener){
        this.squareSearchListener = squareSearchListener;
    }

    @Override
    public void run() {
        squareSearchListener.activity.showLoading();
        squareSearchListener.activity.imageAdapter.refresh();
    }
}

/*
 * Runs on the UI thread after a category load for SquareSearchListener fails. It hides the
 * activity's loading indicator, then shows the toast chosen by the stored error code.
 */
package com.obnevan.picture.modules.weibo.views;

class CategoryErrorTask implements Runnable {
    private final int errorCode;
    final SquareSearchListener holder;

    CategoryErrorTask(SquareSearchListener owner, int errorCode) {
        super();
        this.holder = owner;
        this.errorCode = errorCode;
    }

    @Override
    public void run() {
        holder.activity.hideLoading();
        holder.activity.showResultToast(errorCode);
    }
}

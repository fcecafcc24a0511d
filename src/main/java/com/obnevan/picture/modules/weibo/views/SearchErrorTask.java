/*
 * Runs on the UI thread when a SquareCallback search fails. It hides the loading indicator, then
 * shows the toast chosen by the stored error code.
 */
package com.obnevan.picture.modules.weibo.views;

class SearchErrorTask implements Runnable {
    private final int errorCode;
    final SquareCallback owner;

    SearchErrorTask(SquareCallback owner, int errorCode) {
        super();
        this.owner = owner;
        this.errorCode = errorCode;
    }

    @Override
    public void run() {
        owner.activity.hideLoading();
        owner.activity.showResultToast(errorCode);
    }
}

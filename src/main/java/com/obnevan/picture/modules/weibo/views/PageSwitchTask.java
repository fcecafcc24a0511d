package com.obnevan.picture.modules.weibo.views;

class PageSwitchTask implements Runnable {
    private final int page;
    final SquareSearchListener holder;

    PageSwitchTask(SquareSearchListener aVar, int i) {
        super();
        this.holder = aVar;
        page = i;
    }

    /**
     * Hides the loading view, then passes the stored int to showResultToast.
     */
    @Override
    public void run() {
        holder.activity.hideLoading();
        holder.activity.showResultToast(page);
    }
}

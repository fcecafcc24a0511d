package com.obnevan.picture.modules.weibo.views;

class SelectPageTask implements Runnable {
    private final int page;
    final SquareCallback owner;

    SelectPageTask(SquareCallback aVar, int i) {
        super();
        owner = aVar;
        page = i;
    }

    /**
     * Runs for onError: hides the loading view, then toasts using the error code.
     */
    @Override
    public void run() {
        owner.activity.hideLoading();
        owner.activity.showResultToast(page);
    }
}

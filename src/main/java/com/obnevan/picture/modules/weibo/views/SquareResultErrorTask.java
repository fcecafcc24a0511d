/*
 * Runs on the UI thread for a LoadListener status, hiding loading and showing the toast that
 * showResultToast chooses for the code.
 */
package com.obnevan.picture.modules.weibo.views;

/**
 * 微博吧数据加载失败提示
 */
class SquareResultErrorTask implements Runnable {

    SquareResultErrorTask(SquareResultListener owner,int errorCode){
        this.listener = owner;
        this.errorCode = errorCode;
    }

    final SquareResultListener listener;
    private final int errorCode;

    /**
     * {@inheritDoc}
     */
    @Override
    public void run(){
        // Unlike SquareErrorTask, this leaves QCPictureApplication.albumLoadState unchanged.
        this.listener.activity.hideLoading();
        this.listener.activity.showResultToast(this.errorCode);
    }
}

/*
 * Runs on the UI thread after a thumbnail load fails, ending both the load-more and the refresh
 * state of refreshView and showing the error toast.
 */
package com.obnevan.picture.modules.weibo.views;

/**
 * 微博相册加载失败提示
 */
class ThumbnailsRetryTask implements Runnable {

    private final int errorCode;
    final WeiBoThumbnailsListener listener;

    ThumbnailsRetryTask(WeiBoThumbnailsListener owner,int errorCode){
        this.listener = owner;
        this.errorCode = errorCode;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void run(){
        // Passes false here, where a successful load-more passes true.
        listener.owner.refreshView.onLoadMoreComplete(false);
        listener.owner.refreshView.onRefreshComplete();
        listener.owner.showResultToast(errorCode);
    }
}

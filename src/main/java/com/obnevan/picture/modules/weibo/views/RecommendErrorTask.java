/*
 * Runs on the UI thread after a failed recommendation load, hiding the loading view and showing
 * the toast that showResultToast picks for errorCode.
 */
package com.obnevan.picture.modules.weibo.views;

/**
 * 微博标签推荐加载失败显示
 */
class RecommendErrorTask implements Runnable {

    RecommendErrorTask(RecommendListener owner,int errorCode){
        this.listener = owner;
        this.errorCode = errorCode;
    }

    final RecommendListener listener;
    private final int errorCode;

    /**
     * {@inheritDoc}
     */
    @Override
    public void run(){
        this.listener.activity.hideLoading();
        this.listener.activity.showResultToast(errorCode);
    }
}

/*
 * Runs on the UI thread when the square map load fails, marking the load state and showing the
 * error toast.
 */
package com.obnevan.picture.modules.weibo.views;

import com.obnevan.picture.application.QCPictureApplication;

/**
 * 微博吧数据加载失败提示
 */
class SquareErrorTask implements Runnable {

    SquareErrorTask(SquareMapListener owner,int errorCode){
        this.listener = owner;
        this.errorCode = errorCode;
    }

    final SquareMapListener listener;
    private final int errorCode;

    /**
     * {@inheritDoc}
     */
    @Override
    public void run(){
        // On error albumLoadState becomes 1, unlike SquareResultErrorTask, which leaves it unchanged.
        QCPictureApplication.albumLoadState = 1;
        this.listener.activity.hideLoading();
        // showResultToast picks the message from errorCode, after loading has been hidden.
        this.listener.activity.showResultToast(this.errorCode);
    }
}

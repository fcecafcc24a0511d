package com.obnevan.picture.modules.weibo.views;

import com.obnevan.picture.application.QCPictureApplication;

/**
 * 微博吧数据开始加载处理
 */
class SquareStartTask implements Runnable {

    SquareStartTask(SquareMapListener owner){
        this.listener = owner;
    }

    final SquareMapListener listener;

    /**
     * {@inheritDoc}
     */
    @Override
    public void run(){
        // Starting a load shows the loading view and sets albumLoadState to 0.
        this.listener.activity.showLoading();
        QCPictureApplication.albumLoadState = 0;
    }
}

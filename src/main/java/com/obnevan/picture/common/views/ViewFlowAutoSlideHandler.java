/*
 * Handler that drives ViewFlow's auto-slide: each message advances one screen and queues the next
 * message after slideInterval.
 */
package com.obnevan.picture.common.views;

import android.os.Handler;
import android.os.Message;

/**
 * 自动滑动事件的handler
 */
class ViewFlowAutoSlideHandler extends Handler {

    final ViewFlow viewFlow;

    ViewFlowAutoSlideHandler(ViewFlow viewFlow) {
        this.viewFlow = viewFlow;
    }


    @Override
    public void handleMessage(Message msg) {
        if (viewFlow.getChildCount() == 0) {
            return;
        }
        // The modulo wraps around: with 4 children and currentScreen 3 it snaps to screen 0.
        viewFlow.snapToScreen((viewFlow.currentScreen + 1) % viewFlow.getChildCount());
        // Once autoSlideHandler is null, no further message is queued and sliding stops.
        if (viewFlow.autoSlideHandler != null) {
            Message newMsg = viewFlow.autoSlideHandler.obtainMessage(0);
            sendMessageDelayed(newMsg, viewFlow.slideInterval);
        }
    }
}

/*
 * Hands handler messages for WeiBoEnlargeActivity to it on the handler's thread.
 */
package com.obnevan.picture.modules.weibo.views;

import android.os.Handler;
import android.os.Message;

class EnlargeHandler extends Handler {
    final WeiBoEnlargeActivity activity;

    EnlargeHandler(WeiBoEnlargeActivity weiboenlargeactivity) {
        super();
        activity = weiboenlargeactivity;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            // A message with what equal to 101 makes the activity preload the picture at the index
            // carried in arg1. Any other what value is ignored.
            case 101:
                activity.preloadPicture(message.arg1);
                break;
            default:
                break;
        }
    }
}

/*
 * Click listener that finishes the in-app browser activity it was given, used for the close
 * button.
 */
package com.obnevan.picture.modules.weibo.views;

import android.view.View;

class CloseActivityListener implements View.OnClickListener{
    final BuiltinWebView activity;

    CloseActivityListener(BuiltinWebView activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}

/*
 * On click, moves the BuiltinWebView's WebView forward one page. canGoForward stops the call when
 * there is no forward history.
 */
package com.obnevan.picture.modules.weibo.views;

import android.view.View;

class ForwardClickListener implements android.view.View.OnClickListener {
    final BuiltinWebView view;

    ForwardClickListener(BuiltinWebView builtinwebview) {
        view = builtinwebview;
    }

    @Override
    public void onClick(View view1) {
        if (view.webView.canGoForward()) {
            view.webView.goForward();
        }
    }
}

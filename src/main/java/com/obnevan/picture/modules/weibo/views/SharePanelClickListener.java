/*
 * Opens the repost panel for the current picture. A logged-out user gets the login dialog instead,
 * and the placeholder page does nothing. Otherwise the panel appears with an empty edit box that
 * takes focus and brings up the soft keyboard.
 */
package com.obnevan.picture.modules.weibo.views;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.obnevan.picture.cache.ShareManager;
import com.obnevan.picture.cache.StatisticsReporter;

class SharePanelClickListener implements android.view.View.OnClickListener {
    final WeiBoEnlargeActivity activity;

    SharePanelClickListener(WeiBoEnlargeActivity weiboenlargeactivity) {
        activity = weiboenlargeactivity;
    }

    @Override
    public void onClick(View view) {
        StatisticsReporter.getInstance().reportShare(activity);
        if (!ShareManager.getInstance(activity.getApplicationContext()).isLoggedIn()) {
            activity.showLoginDialog();
            return;
        }
        // picList is read directly here, so it must be non-null with an entry at position.
        if (activity.picList.get(activity.position) == activity.placeholderItem) {
            return;
        }
        activity.shareLayout.setVisibility(View.VISIBLE);
        // Clearing removes text left from an earlier repost, since RepostClickListener does not
        // clear shareEdit.
        activity.shareEdit.setText("");
        // Focus comes before showSoftInput, which targets shareEdit.
        activity.shareEdit.requestFocus();
        activity.shareEdit.setFocusable(true);
        ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(activity.shareEdit, InputMethodManager.SHOW_FORCED);
    }
}

package com.obnevan.picture.modules.weibo.views;

import android.view.View;
import android.widget.Toast;

import com.obnevan.picture.cache.ShareManager;
import com.obnevan.picture.cache.StatisticsReporter;

class CommentButtonClickListener implements android.view.View.OnClickListener {
    final WeiBoEnlargeActivity activity;

    CommentButtonClickListener(WeiBoEnlargeActivity weiboenlargeactivity) {
        activity = weiboenlargeactivity;
    }

    @Override
    public void onClick(View view) {
        StatisticsReporter.getInstance().reportDiscuss(activity, WeiBoEnlargeActivity.weiBoItem.title);
        // Checks run in order: commentable item, then login, then a picture (not the placeholder)
        // shown. Only the first failing check acts.
        if (!WeiBoEnlargeActivity.weiBoItem.isActionTypeOne()) {
            Toast.makeText(activity.getApplicationContext(), "抱歉，这里还不能评论", Toast.LENGTH_LONG).show();
        } else if (!ShareManager.getInstance(activity.getApplicationContext()).isLoggedIn()) {
            activity.showLoginDialog();
        } else if (activity.picList != null && activity.picList.size() > 0 && activity.picList.get(activity.position) != activity.placeholderItem) {
            // Stores true, then reads the stored state back into the checkbox, and opens the panel.
            activity.saveCheckboxState(true);
            activity.syncCheckBox.setChecked(activity.getCheckboxState());
            activity.showCommentLayout();
        }
    }
}

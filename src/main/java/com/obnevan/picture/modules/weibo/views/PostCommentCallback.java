/*
 * Receives the outcome of a posted comment. On failure it looks up the SettingsData that
 * PostCommentClickListener registered under this callback and passes it to addItemToFragment. On
 * success it does nothing.
 */
package com.obnevan.picture.modules.weibo.views;

import com.obnevan.picture.cache.ActionListener;

class PostCommentCallback implements ActionListener {
    final PostCommentClickListener owner;

    PostCommentCallback(PostCommentClickListener postcommentclicklistener) {
        owner = postcommentclicklistener;
    }

    @Override
    public void onFailure() {
        owner.activity.addItemToFragment(owner.activity.getItemByKey(this));
    }

    @Override
    public void onSuccess() {
    }
}

/*
 * Receives the user's tag list and turns it into a recommendation request on ShareManager.
 */
package com.obnevan.picture.modules.weibo.views;

import java.util.ArrayList;

import com.obnevan.picture.cache.ShareManager;
import com.obnevan.picture.cache.WeiboListListener;
import com.obnevan.picture.modules.weibo.sinaserver.model.User;

/**
 * 用户兴趣标签加载监听器
 */
class RecommendDataListener implements WeiboListListener {

    RecommendDataListener(QCRecommendActivity owner){
        this.activity = owner;
    }

    final QCRecommendActivity activity;

    /**
     * {@inheritDoc}
     */
    @Override
    public void onFailed() {
        // On failure, recommendations are still requested, with null in place of a tag string.
        ShareManager.getInstance(this.activity.context.getApplicationContext()).loadRecommendations(new RecommendListener(this.activity), null);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onLoaded(User user, ArrayList list) {
        // The tag list is handled on the UI thread by RecommendTagsTask, which builds the tag
        // string and then issues the request.
        this.activity.runOnUiThread(new RecommendTagsTask(this,list));
    }
}

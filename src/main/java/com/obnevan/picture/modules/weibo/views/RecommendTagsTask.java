/*
 * Builds the tag string sent with the recommendation request from the user's tags.
 */
package com.obnevan.picture.modules.weibo.views;

import com.obnevan.picture.cache.ShareManager;
import com.obnevan.picture.modules.weibo.sinaserver.model.Tag;

import java.util.ArrayList;

/**
 * 微博标签数据加载成功处理
 */
class RecommendTagsTask implements Runnable {

    RecommendTagsTask(RecommendDataListener owner, ArrayList tags){
        this.listener = owner;
        this.tags = tags;
    }

    final RecommendDataListener listener;
    private final ArrayList tags;

    /**
     * {@inheritDoc}
     */
    @Override
    public void run(){
        StringBuilder sb = new StringBuilder();
        // The values of each tag whose key is not "weight" are joined with "|". For example, tags
        // with values a and b plus one keyed weight give "a|b". A null or empty list, or one
        // holding only weight tags, sends "None".
        if(this.tags!=null && this.tags.size()>0){
            for (Object obj : this.tags){
                Tag tag = (Tag)obj;
                if(!tag.getKey().equals("weight")){
                    sb.append(tag.getValue()).append("|");
                }
            }
            if(sb.length()<1){
                sb.append("None");
            }else {
                // Drops the trailing separator.
                sb.deleteCharAt(sb.length() - 1);
            }
        }else{
            sb.append("None");

        }
        // A new RecommendListener receives the recommendations.
        ShareManager.getInstance(this.listener.activity.context.getApplicationContext()).loadRecommendations(new RecommendListener(this.listener.activity), sb.toString());
    }
}

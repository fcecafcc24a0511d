/*
 * Opens WeiBoEnlargeActivity for a tapped thumbnail. It passes the position, the weibo item and
 * the current page, plus the picture list when that list is non-empty.
 */
package com.obnevan.picture.modules.weibo.views;

import android.content.Intent;
import android.view.View;

/**
 * 微博相册中图片点击事件
 */
class ThumbnailClickListener implements View.OnClickListener {

    ThumbnailClickListener(WeiBoThumbnailsAdapter owner,int position){
        this.adapter = owner;
        this.position = position;
    }

    final WeiBoThumbnailsAdapter adapter;
    private final int position;

    /**
     * {@inheritDoc}
     */
    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        intent.setClass(this.adapter.activity.context, WeiBoEnlargeActivity.class);
        intent.putExtra("position",this.position);
        intent.putExtra("weiboitem",this.adapter.activity.weiboItem);
        intent.putExtra("page",this.adapter.activity.currentPage);
        // With a null or empty pictureList no "piclist" extra is set, so the receiving screen must
        // handle its absence.
        if(this.adapter.activity.pictureList!=null && this.adapter.activity.pictureList.size()>0){
            intent.putExtra("piclist",this.adapter.activity.pictureList);//输入列表
        }
        // Request code 100 identifies this launch when the result comes back to the activity's
        // onActivityResult.
        this.adapter.activity.startActivityForResult(intent, 100);
    }
}

/*
 * Applies a loaded page of pictures on the UI thread. Mode 1 ends a load-more, appends the items,
 * then scrolls the grid. Mode 2 ends a refresh, replaces pictureList and saves the first picture
 * as the latest viewed item for weiboItem. Any other value only appends. The adapter is created on
 * first use and otherwise told to refresh.
 */
package com.obnevan.picture.modules.weibo.views;

import java.util.ArrayList;

import com.obnevan.picture.cache.ShareManager;
import com.obnevan.picture.model.PictureItem;

/**
 * 微博相册数据加载成功处理
 */
class ThumbnailsUpdateTask implements Runnable {

    ThumbnailsUpdateTask(WeiBoThumbnailsListener owner, int page, ArrayList list){
        this.listener = owner;
        this.position = page;
        this.items = list;
    }

    final WeiBoThumbnailsListener listener;
    private final int position;
    private final ArrayList items;

    /**
     * {@inheritDoc}
     */
    @Override
    public void run(){
        if(position==1){
            listener.owner.refreshView.onLoadMoreComplete(true);
        }else if(position==2){
            listener.owner.refreshView.onRefreshComplete();
            // A refresh starts from a new empty list, so the addAll below replaces the old
            // pictures.
            listener.owner.pictureList = new ArrayList<PictureItem>();
            if(items!=null && items.size()>0 && items.get(0)!=null){
                ShareManager.getInstance(listener.owner.getApplicationContext())
                                                                             .saveLatestViewed(listener.owner.weiboItem,(PictureItem)items.get(0));
            }
        }
        // items must be non-null, and outside mode 2 pictureList must already exist, because
        // addAll fails on null.
        listener.owner.pictureList.addAll(items);
        // The first batch creates the adapter, whose constructor sets the empty-view visibility;
        // later batches call refreshEmptyState to redo that and notify the grid.
        if(listener.owner.thumbAdapter==null){
            listener.owner.thumbAdapter = new WeiBoThumbnailsAdapter(listener.owner);
            listener.owner.imageGrid.setAdapter(listener.owner.thumbAdapter);
        }else{
            listener.owner.thumbAdapter.refreshEmptyState();
        }
        if(position==1){
            try {
                // Scrolls by recentScanLayout's height minus titleBar's over 500 ms; for example,
                // 600 and 120 px scroll 480 px. Any exception is ignored.
                listener.owner.imageGrid.smoothScrollBy(listener.owner.recentScanLayout.getMeasuredHeight() - listener.owner.titleBar.getMeasuredHeight(),500);
            } catch (Exception ignore) {}
        }
    }
}

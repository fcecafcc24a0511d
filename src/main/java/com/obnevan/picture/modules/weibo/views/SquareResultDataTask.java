/*
 * Runs on the UI thread when a LoadListener result arrives. It stores the map in the activity,
 * selects its keys, and loads results for the first selected item.
 */
package com.obnevan.picture.modules.weibo.views;

import com.obnevan.picture.model.SelectableItem;

import java.util.HashMap;
import java.util.Iterator;

/**
 * 微博吧数据加载成功显示
 */
class SquareResultDataTask implements Runnable {

    SquareResultDataTask(SquareResultListener owner,HashMap map){
        this.listener = owner;
        this.resultMap = map;
    }

    final SquareResultListener listener;
    private final HashMap resultMap;

    /**
     * {@inheritDoc}
     */
    @Override
    public void run(){
        // Same flow as SquareDataTask but without setting albumLoadState. Map keys are appended to
        // selectedItems, then the first selected item is loaded.
        this.listener.activity.hideLoading();
        // QCPictureApplication.albumGroups is not updated here either, only the activity's
        // resultMap.
        this.listener.activity.resultMap = resultMap;
        // A null or empty map leaves the selection untouched and loads nothing.
        if(this.listener.activity.resultMap!=null && this.listener.activity.resultMap.size()>0){
            Iterator iter = this.listener.activity.resultMap.keySet().iterator();
            while (iter.hasNext()){
                this.listener.activity.selectedItems.add((SelectableItem) iter.next());
            }
            this.listener.activity.leftAdapter.refreshSelection();
            // get(0) is the earliest entry in selectedItems, which comes from this map only if the
            // list was empty before; a fresh SquareSearchListener receives that item's results.
            this.listener.activity.loadItemResults(new SquareSearchListener(this.listener.activity),(SelectableItem) this.listener.activity.selectedItems.get(0),false);
        }
    }
}

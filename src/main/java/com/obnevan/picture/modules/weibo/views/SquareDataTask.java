/*
 * Runs on the UI thread once the square's group map loads. It stores the map in
 * QCPictureApplication.albumGroups and in the activity, appends every key to selectedItems,
 * refreshes the left list, and starts loading results for selectedItems' first entry through a
 * SquareSearchListener.
 */
package com.obnevan.picture.modules.weibo.views;

import com.obnevan.picture.application.QCPictureApplication;
import com.obnevan.picture.model.SelectableItem;

import java.util.HashMap;
import java.util.Iterator;

/**
 * 微博吧数据加载成功显示
 */
class SquareDataTask implements Runnable {

    SquareDataTask(SquareMapListener owner,HashMap map){
        this.listener = owner;
        this.resultMap = map;
    }

    final SquareMapListener listener;
    private final HashMap resultMap;

    /**
     * {@inheritDoc}
     */
    @Override
    public void run(){
        // albumLoadState is set to 2 here (with the map cached), 1 on error and 0 at start.
        QCPictureApplication.albumLoadState = 2;
        QCPictureApplication.albumGroups = resultMap;
        this.listener.activity.hideLoading();
        this.listener.activity.resultMap = resultMap;
        // With a null or empty map nothing is selected or loaded, though loading is already
        // hidden.
        if(this.listener.activity.resultMap!=null && this.listener.activity.resultMap.size()>0){
            Iterator iter = this.listener.activity.resultMap.keySet().iterator();
            while (iter.hasNext()){
                this.listener.activity.selectedItems.add((SelectableItem) iter.next());
            }
            this.listener.activity.leftAdapter.refreshSelection();
            // get(0) is the earliest entry of selectedItems, which is a key from this map only
            // when the list was empty before; HashMap keys come in no fixed order.
            this.listener.activity.loadItemResults(new SquareSearchListener(this.listener.activity),(SelectableItem) this.listener.activity.selectedItems.get(0),false);
        }
    }
}

/*
 * Backs the interest-tag grid of QCRecommendActivity. Rows come from the activity's itemList, and
 * checkedStates keeps one checked flag per position. Every position starts checked;
 * RecommendCheckListener updates entries as boxes are toggled, and RecommendSaveClickListener
 * reads them to decide what to save or delete. Each row shows the image from the item's text, its
 * title, and its order followed by a string resource.
 */
package com.obnevan.picture.modules.weibo.views;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.obnevan.picture.R;
import com.obnevan.picture.model.ItemSetting;

import java.util.HashMap;
import java.util.Map;

/**
 * 用户兴趣标签数据适配
 */
public class RecommendAdapter extends BaseAdapter{

    public RecommendAdapter(QCRecommendActivity owner){
        this.activity = owner;
        this.resetCheckedStates();
    }

    /**
     * Maps an Integer position to a Boolean and must hold an entry for every position in itemList,
     * because getView unboxes the value; it is built from itemList at construction or by
     * resetCheckedStates.
     */
    public Map checkedStates;

    final QCRecommendActivity activity;

    /**
     * 选中状态初始化
     */
    public void resetCheckedStates(){
        // A fresh map replaces the old one; with a null itemList it stays empty, and getCount then
        // reports 0.
        this.checkedStates = new HashMap();
        if(this.activity.itemList!=null){
            for (int i = 0; i < this.activity.itemList.size(); i++) {
                this.checkedStates.put(i,true);
            }
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int getCount() {
        return this.activity.itemList == null ? 0 : this.activity.itemList.size();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Object getItem(int position) {
        return this.activity.itemList == null ? null : this.activity.itemList.get(position);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RecommendViewHolder viewHolder;
        if(convertView==null){
            // Rows are inflated with a null parent, and the holder caches the four child views in
            // the tag so a recycled row skips findViewById.
            convertView = this.activity.inflater.inflate(R.layout.item_recommend,null);
            viewHolder = new RecommendViewHolder(this);
            viewHolder.image = (ImageView)convertView.findViewById(R.id.ivImg);
            viewHolder.name = (TextView)convertView.findViewById(R.id.tvName);
            viewHolder.likeCount = (TextView)convertView.findViewById(R.id.tvLikeNum);
            viewHolder.checkBox = (CheckBox)convertView.findViewById(R.id.chCheck);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (RecommendViewHolder) convertView.getTag();
        }
        ItemSetting setting = this.activity.itemList.get(position);
        if(setting!=null){
            // The listener is replaced before setChecked below. If the state changes, it fires
            // this row's new listener, which stores the value just read back into the same
            // position, so a recycled row never writes to the position it showed before.
            viewHolder.checkBox.setOnCheckedChangeListener(new RecommendCheckListener(this,setting,position));
            // For example, an order of 12 gives "12" followed by the people_love string.
            viewHolder.likeCount.setText(new StringBuilder().append(setting.order).append(this.activity.getResources().getString(R.string.people_love)).toString());
            viewHolder.name.setText(setting.title);
            viewHolder.checkBox.setChecked((Boolean) this.checkedStates.get(position));
            activity.imageLoader.displayImage(setting.text, viewHolder.image, QCRecommendActivity.imageSize);
        }
        return convertView;
    }
}

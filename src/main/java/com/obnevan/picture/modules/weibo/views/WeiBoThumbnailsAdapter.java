/*
 * Feeds the thumbnail grid of WeiBoThumbnailsActivity from the activity's pictureList. Both
 * construction and refreshEmptyState switch between noDataImage and the grid depending on whether
 * the list has items, and refreshEmptyState then notifies the grid. Each cell gets a fixed size
 * from the screen, a GIF or voice marker, a thumbnail loaded through the activity's imageLoader,
 * and click and long-click listeners.
 */
package com.obnevan.picture.modules.weibo.views;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.obnevan.picture.R;
import com.obnevan.picture.fileutil.DeviceUtil;
import com.obnevan.picture.model.PictureItem;

/**
 * 微博相册页面相册数据适配器
 */
public class WeiBoThumbnailsAdapter extends BaseAdapter{

    public WeiBoThumbnailsAdapter(WeiBoThumbnailsActivity owner){
        this.activity = owner;
        // Sets the empty view for the list as it is now; later changes need refreshEmptyState.
        if(owner.pictureList!=null && owner.pictureList.size()>0){
            owner.noDataImage.setVisibility(View.INVISIBLE);
            owner.imageGrid.setVisibility(View.VISIBLE);
        }else{
            owner.noDataImage.setVisibility(View.VISIBLE);
            owner.imageGrid.setVisibility(View.INVISIBLE);
        }
    }
    /**
     * 空布局数据刷新
     */
    public void refreshEmptyState(){
        if(this.activity.pictureList!=null && this.activity.pictureList.size()>0){
            this.activity.noDataImage.setVisibility(View.INVISIBLE);
            this.activity.imageGrid.setVisibility(View.VISIBLE);
        }else{
            this.activity.noDataImage.setVisibility(View.VISIBLE);
            this.activity.imageGrid.setVisibility(View.INVISIBLE);
        }
        // This makes the grid query getCount and getView again for the changed list.
        this.notifyDataSetChanged();
    }
    final WeiBoThumbnailsActivity activity;

    /**
     * {@inheritDoc}
     */
    @Override
    public int getCount() {
        return this.activity.pictureList==null?0:this.activity.pictureList.size();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Object getItem(int position) {
        return this.activity.pictureList==null?null:this.activity.pictureList.get(position);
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
        ThumbnailViewHolder viewHolder;
        if(convertView==null){
            // Passing the parent with attachToRoot false lets the inflated layout resolve its
            // params while the grid adds the view itself.
            convertView = this.activity.inflater.inflate(R.layout.item_weibo_thumbnails,parent,false);
            viewHolder = new ThumbnailViewHolder(this);
            viewHolder.layout = (RelativeLayout)convertView.findViewById(R.id.rlListItem);
            viewHolder.image = (ImageView)convertView.findViewById(R.id.iv_show);
            viewHolder.gifIcon = (ImageView)convertView.findViewById(R.id.ivGif);
            viewHolder.voiceIcon = (ImageView)convertView.findViewById(R.id.ivVoice);
            viewHolder.progressBar = (ProgressBar)convertView.findViewById(R.id.loadingBar);
            // Three columns share the screen's shorter side minus 24 px. For example, 1080 gives
            // (1080-24)/3 = 352 px wide, and 352*7/5 = 492 px tall after integer division.
            int width = (DeviceUtil.getScreenMinSide()-24)/3;
            int height = width * 7/5;
            viewHolder.layout.setLayoutParams(new AbsListView.LayoutParams(width,height));
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ThumbnailViewHolder) convertView.getTag();
        }
        PictureItem item = this.activity.pictureList.get(position);
        final String thumbUrl = item.thumbUrl;
        String originUrl = item.gifUrl;

        // A GIF is recognised only when both URLs are non-empty and gifUrl ends in ".gif" or
        // ".GIF". Other cases, such as ".Gif", fall to the thumbnail branch.
        if(!TextUtils.isEmpty(originUrl) && !TextUtils.isEmpty(thumbUrl) && (originUrl.endsWith(".gif") || originUrl.endsWith(".GIF"))){
            // The voice marker takes precedence over the GIF marker, so at most one of the two
            // icons shows.
            if(item.voice!=null){
                viewHolder.gifIcon.setVisibility(View.GONE);
                viewHolder.voiceIcon.setVisibility(View.VISIBLE);
            }else{
                viewHolder.gifIcon.setVisibility(View.VISIBLE);
                viewHolder.voiceIcon.setVisibility(View.GONE);
            }
            activity.imageLoader.displayImage(thumbUrl, viewHolder.image, WeiBoThumbnailsActivity.imageSize);
        }else if(!TextUtils.isEmpty(thumbUrl)){
            viewHolder.gifIcon.setVisibility(View.GONE);
            if(item.voice!=null){
                viewHolder.voiceIcon.setVisibility(View.VISIBLE);
            }else{
                viewHolder.voiceIcon.setVisibility(View.GONE);
            }
            activity.imageLoader.displayImage(thumbUrl, viewHolder.image, WeiBoThumbnailsActivity.imageSize);
        }else{
            // No thumbnail: a recycled row drops the previous item's picture and icons.
            viewHolder.gifIcon.setVisibility(View.GONE);
            viewHolder.voiceIcon.setVisibility(View.GONE);
            viewHolder.image.setImageResource(R.drawable.weibo_thumbnails_bg);
        }

        // Listeners are replaced on every bind, so a recycled cell reports its current position.
        viewHolder.layout.setOnClickListener(new ThumbnailClickListener(this,position));

        viewHolder.layout.setOnLongClickListener(new ThumbnailLongClickListener(this));

        return convertView;
    }
}

/*
 * Saves the user's tag choices and moves on to the home page. It sets a preference flag, then
 * checks each item of itemList against its checked state. Checked items not already in the album
 * cache are saved, unchecked items are deleted, and items titled with the qc_hd string are left
 * alone. Any exception skips the remaining steps and is only printed.
 */
package com.obnevan.picture.modules.weibo.views;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;

import com.obnevan.picture.R;
import com.obnevan.picture.cache.AlbumCache;
import com.obnevan.picture.model.ItemSetting;
import com.obnevan.picture.modules.homepage.views.QCPictureHomePageActivity;

import java.util.ArrayList;

/**
 * 用户兴趣标签保存按钮点击事件
 */
class RecommendSaveClickListener implements View.OnClickListener {


    RecommendSaveClickListener(QCRecommendActivity owner){
        this.activity = owner;
    }

    final QCRecommendActivity activity;

    /**
     * {@inheritDoc}
     */
    @Override
    public void onClick(View v) {
        try {
            // commit writes the flag synchronously, before the cache work starts.
            PreferenceManager.getDefaultSharedPreferences(this.activity.context.getApplicationContext()).edit().putBoolean("WEIBO_HELP3602",true).commit();
            AlbumCache cache = AlbumCache.getInstance(this.activity.context.getApplicationContext());
            if(this.activity.listAdapter!=null && this.activity.itemList!=null){
                ArrayList<ItemSetting> albums = cache.loadAlbums();
                // Existing albums are reduced to their action strings, so duplicates are found by
                // action and not by object identity.
                ArrayList<String> vals = new ArrayList<String>();
                for (ItemSetting setting : albums) {
                    vals.add(setting.action.toString());
                }
                // The loop runs over checkedStates' size, which matches itemList's size when the
                // adapter was built from it.
                for (int i = 0; i < this.activity.listAdapter.checkedStates.size(); i++) {
                    // Traced: an unchecked item with a title other than qc_hd is deleted; a
                    // checked one is saved only if its action is new; a qc_hd item enters this
                    // branch and nothing happens to it.
                    if(!(Boolean) this.activity.listAdapter.checkedStates.get(i) || this.activity.itemList.get(i).title.equals(this.activity.getResources().getString(R.string.qc_hd))){
                        if(!(Boolean) this.activity.listAdapter.checkedStates.get(i) && !this.activity.itemList.get(i).title.equals(this.activity.getResources().getString(R.string.qc_hd))){
                            cache.deleteAlbum(this.activity.itemList.get(i));
                        }
                    }else{
                        ItemSetting item = this.activity.itemList.get(i);
                        if(!vals.contains(item.action.toString())) {
                            cache.saveAlbum(item);
                        }
                    }

                }
            }
            // The home page starts, and this screen finishes, only when nothing above threw.
            Intent intent = new Intent(this.activity.context,QCPictureHomePageActivity.class);
            this.activity.startActivity(intent);
            this.activity.finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

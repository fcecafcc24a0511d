/*
 * Click listener that checks the stored login on every click. A logged-in user gets a thumbnails
 * screen for their own home page, and anyone else is sent to the login screen.
 */
package com.obnevan.picture.modules.homepage.views;

import android.content.Intent;
import android.view.View;

import com.obnevan.picture.R;
import com.obnevan.picture.cache.ShareManager;
import com.obnevan.picture.model.ItemSetting;
import com.obnevan.picture.model.ParsedAction;
import com.obnevan.picture.modules.weibo.views.WeiBoLoginActivity;
import com.obnevan.picture.modules.weibo.views.WeiBoThumbnailsActivity;

/**
 * 描述： 已登录时打开我的主页，否则打开登录页
 */
class OpenMyHomeClickListener implements View.OnClickListener {

    final QCPictureHomePageActivity activity;

    OpenMyHomeClickListener(QCPictureHomePageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (ShareManager.getInstance(activity.getApplicationContext()).isLoggedIn()){
            String title = activity.getResources().getString(R.string.my_home);
            // The item is built by hand rather than parsed, with type 1, action type 2 and the
            // my_home title as the values launch receives.
            ItemSetting item = new ItemSetting();
            ParsedAction action = new ParsedAction();
            item.title = title;
            item.type = 1;
            item.action = action;
            // action is attached to item before its type is written, so this line sets the same
            // object.
            item.action.type = 2;
            WeiBoThumbnailsActivity.launch(activity.context, item);
        } else {
            activity.context.startActivity(new Intent(activity.context, WeiBoLoginActivity.class));
        }
    }
}

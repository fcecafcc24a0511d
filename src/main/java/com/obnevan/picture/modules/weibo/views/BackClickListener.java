/*
 * Handles the back button of the square screen. It hides the soft keyboard tied to the search
 * input, then finishes the activity, starting the home page activity first when
 * QCPictureApplication.homePageOpen is false.
 */
package com.obnevan.picture.modules.weibo.views;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.obnevan.picture.application.QCPictureApplication;
import com.obnevan.picture.modules.homepage.views.QCPictureHomePageActivity;

/**
 * 微博吧返回按钮点击事件
 */
class BackClickListener implements View.OnClickListener {

    BackClickListener(QCSquareActivity owner){
        this.activity = owner;
    }

    final QCSquareActivity activity;

    /**
     * {@inheritDoc}
     */
    @Override
    public void onClick(View v) {
        // Keyboard hiding is wrapped so that any exception from the service lookup or the search
        // input is only printed, and the screen still closes.
        try {
            InputMethodManager imm = (InputMethodManager) this.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(this.activity.searchInput.getWindowToken(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // When the flag is false the home page is started before finishing; otherwise the screen
        // only finishes.
        if(!QCPictureApplication.homePageOpen){
            Intent intent = new Intent(this.activity,QCPictureHomePageActivity.class);
            this.activity.startActivity(intent);
            this.activity.finish();
        }else{
            this.activity.finish();
        }
    }
}

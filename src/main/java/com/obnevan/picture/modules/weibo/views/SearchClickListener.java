/*
 * Runs a square search from the search box text. It hides the keyboard, then either shows a prompt
 * when the text is empty or passes the keyword to ShareManager.search with a SquareCallback. The
 * attempt is reported to StatisticsReporter in both cases.
 */
package com.obnevan.picture.modules.weibo.views;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.obnevan.picture.R;
import com.obnevan.picture.cache.ShareManager;
import com.obnevan.picture.cache.StatisticsReporter;

/**
 * 微博吧搜索按钮点击事件
 */
class SearchClickListener implements View.OnClickListener {

    SearchClickListener(QCSquareActivity owner){
        this.activity = owner;
    }

    final QCSquareActivity activity;

    /**
     * {@inheritDoc}
     */
    @Override
    public void onClick(View v) {
        InputMethodManager imm = (InputMethodManager) this.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(this.activity.searchInput.getWindowToken(), 0);
        String keyword = this.activity.searchInput.getText().toString();
        if (keyword == null || keyword.length() <= 0) {
            this.activity.showToastText(R.string.search_content);
        } else {
            ShareManager.getInstance(this.activity.context.getApplicationContext()).search(new SquareCallback(this.activity),keyword);
        }
        // Reporting runs even when no search was made, so empty attempts are counted with an empty
        // keyword.
        StatisticsReporter.getInstance().reportSearch(this.activity, keyword == null ? "" : keyword);
    }
}

/*
 * Click handler for the guide's last-page button that opens QCRecommendActivity with type set to
 * default, then finishes the guide activity so it leaves the back stack.
 */
package com.obnevan.picture.modules.setting.views;

import android.content.Intent;
import android.view.View;

import com.obnevan.picture.modules.weibo.views.QCRecommendActivity;

class GuideRecommendListener implements View.OnClickListener {
    final GuideAdapter adapter;

    GuideRecommendListener(GuideAdapter task) {
        adapter = task;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(adapter.activity, QCRecommendActivity.class);
        intent.putExtra("type", "default");
        adapter.activity.startActivity(intent);
        adapter.activity.finish();
    }
}

/*
 * Click handler that finishes the HelpHomePageActivity it was built with, ignoring the clicked
 * view.
 */
package com.obnevan.picture.modules.setting.views;

import android.view.View;

class HelpHomeCloseListener implements View.OnClickListener {
    final HelpHomePageActivity activity;

    HelpHomeCloseListener(HelpHomePageActivity task) {
        activity = task;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}

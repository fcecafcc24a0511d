/*
 * Click handler for the help pages' last button; it only finishes the QCPictureHelpActivity held
 * by the adapter.
 */
package com.obnevan.picture.modules.setting.views;

import android.view.View;

class HelpGuideFinishListener implements View.OnClickListener {
    final HelpGuideAdapter adapter;

    HelpGuideFinishListener(HelpGuideAdapter task) {
        adapter = task;
    }

    @Override
    public void onClick(View view) {
        adapter.activity.finish();
    }
}

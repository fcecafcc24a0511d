/*
 * Drives hold-to-talk voice comments on the enlarged-picture screen. A press starts VoiceManager
 * recording with a new VoiceRecordCallback, changes the button label to the release-to-send text,
 * shows the volume layout and reports the event. Lifting the finger or cancelling calls
 * resetVoiceButton.
 */
package com.obnevan.picture.modules.weibo.views;

import android.view.MotionEvent;
import android.view.View;

import com.obnevan.picture.R;
import com.obnevan.picture.cache.StatisticsReporter;
import com.obnevan.picture.cache.VoiceManager;

class VoiceRecordTouchListener implements View.OnTouchListener {
    final WeiBoEnlargeActivity activity;

    VoiceRecordTouchListener(WeiBoEnlargeActivity weiboenlargeactivity) {
        activity = weiboenlargeactivity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionevent) {
        // Up and cancel both reset the
        // button.
        switch (motionevent.getAction()) {
            // Any other action, such as a move, matches no case and changes nothing.
            case MotionEvent.ACTION_DOWN:
                VoiceManager.getInstance().startRecord(activity
                        .getApplicationContext(), new VoiceRecordCallback(this));
                activity.commentButton.setText(activity.getResources()
                        .getString(R.string.up_send));
                activity.volumeLayout.setVisibility(View.VISIBLE);
                StatisticsReporter.getInstance().reportDiscussByVoice(activity, WeiBoEnlargeActivity.weiBoItem.title);
                break;
            case MotionEvent.ACTION_UP:
                activity.resetVoiceButton();
                break;
            case MotionEvent.ACTION_CANCEL:
                activity.resetVoiceButton();
                break;
        }
        // Returning false leaves the event unconsumed, so the view's own touch handling still
        // runs.
        return false;
    }
}

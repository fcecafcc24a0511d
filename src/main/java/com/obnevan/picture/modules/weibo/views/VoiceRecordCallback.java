/*
 * Passes recorder events to the activity's handler. Each amplitude becomes an UpdateProgressTask
 * for the volume bar, and a finished segment becomes a HandleResultTask that resets the button and
 * sends the voice comment.
 */
package com.obnevan.picture.modules.weibo.views;

import com.obnevan.picture.cache.RecordListener;
import com.obnevan.picture.model.NameSize;

class VoiceRecordCallback implements RecordListener {
    final VoiceRecordTouchListener owner;

    VoiceRecordCallback(VoiceRecordTouchListener voicerecordtouchlistener) {
        owner = voicerecordtouchlistener;
    }

    @Override
    public void onAmplitudeChanged(int i) {
        owner.activity.handler.post(new UpdateProgressTask(this, i));
    }

    @Override
    public void onSegmentReady(NameSize namesize) {
        owner.activity.handler.post(new HandleResultTask(this, namesize));
    }
}

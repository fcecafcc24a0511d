/*
 * Runs on the activity's handler once VoiceRecordCallback has a recorded segment. It reaches the
 * activity through owner.owner, resets the voice button, then sends the NameSize result as a voice
 * comment.
 */
package com.obnevan.picture.modules.weibo.views;

import com.obnevan.picture.model.NameSize;

class HandleResultTask implements Runnable {
    private final NameSize result;
    final VoiceRecordCallback owner;

    HandleResultTask(VoiceRecordCallback voicerecordcallback, NameSize namesize) {
        owner = voicerecordcallback;
        result = namesize;
    }

    @Override
    public void run() {
        owner.owner.activity.resetVoiceButton();
        owner.owner.activity.sendVoiceComment(result);
    }
}

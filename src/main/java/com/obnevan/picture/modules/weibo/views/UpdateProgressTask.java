/*
 * Sets the activity's volume bar to one amplitude reading from the recorder. VoiceRecordCallback
 * runs it through the handler.
 */
package com.obnevan.picture.modules.weibo.views;

class UpdateProgressTask implements Runnable {
    private final int progress;
    final VoiceRecordCallback owner;

    UpdateProgressTask(VoiceRecordCallback voicerecordcallback, int i) {
        owner = voicerecordcallback;
        progress = i;
    }

    @Override
    public void run() {
        owner.owner.activity.volumeBar.setProgress(progress);
    }
}

/*
 * Polls the recorder on its own thread about every 100 ms while its recording flag stays set. Each
 * reading becomes a 0–100 level for the listener, and once more than a minute has passed since
 * recordStartTime, the segment from stopRecord is handed over.
 */
package com.obnevan.picture.cache;

import com.obnevan.picture.model.NameSize;

class AmplitudeMonitor extends Thread {
    final VoiceManager recorder;
    RecordListener listener;

    public AmplitudeMonitor(VoiceManager recorder, RecordListener listener) {
        super();
        this.recorder = recorder;
        this.listener = listener;
    }

    @Override
    public void run() {
        int a;
        while (recorder.recording) {
            try {
                // Dividing by 400 gives, for example, 50 for a reading of 20000. A throwing
                // recorder counts as 0, and the clamps below keep the level within 0–100.
                a = (int)(recorder.recorder.getMaxAmplitude()/400f);
            } catch (RuntimeException e) {
                a = 0;
                e.printStackTrace();
            }
            if (a<0) a = 0;
            if (a>100) a = 100;
            listener.onAmplitudeChanged(a);
            // Recording is cut into segments of at most one minute
            if (System.currentTimeMillis()-recorder.recordStartTime>60000) {
                NameSize p = recorder.stopRecord();
                listener.onSegmentReady(p);
            }
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
}

/*
 * Callbacks for a recorder's live amplitude level and finished segments.
 */
package com.obnevan.picture.cache;

import com.obnevan.picture.model.NameSize;

public interface RecordListener {
    public void onAmplitudeChanged(int amplitude);
    public void onSegmentReady(NameSize segment);
}

/*
 * Per-tag download events: start, progress percent, completion and error.
 */
package com.obnevan.picture.cache;

public interface DownloadListener {

    public void onStart(String tag);

    public void onProgress(String tag, int current);

    public void onComplete(String tag);

    public void onError(String tag);
}

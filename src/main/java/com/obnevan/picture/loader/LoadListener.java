/*
 * Progress events a Download reports while it fetches its file.
 */
package com.obnevan.picture.loader;

public interface LoadListener {
    void onStart();
    void onProgress(int progress);
    void onComplete();
    void onError();
}

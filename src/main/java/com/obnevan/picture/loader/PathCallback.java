/*
 * Receives a cached GIF's file path in place of a decoded bitmap.
 */
package com.obnevan.picture.loader;

public interface PathCallback {
    void onPathReady(String path);
}

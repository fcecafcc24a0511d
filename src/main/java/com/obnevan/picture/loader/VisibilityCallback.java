/*
 * Told whether a disk load ended with the bitmap shown.
 */
package com.obnevan.picture.loader;

public interface VisibilityCallback {
    void onVisibilityChanged(boolean visible);
}

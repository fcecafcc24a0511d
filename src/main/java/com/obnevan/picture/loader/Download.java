/*
 * A queueable request with a URL, a swappable listener and an execute step.
 */
package com.obnevan.picture.loader;

public interface Download {
    String getUrl();
    void setListener(LoadListener listener);
    LoadListener getListener();

    void execute();
}

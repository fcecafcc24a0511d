/*
 * Wraps a Download with its key, priority and creation time so that the RequestQueue can order it;
 * equality and hash follow the request's URL.
 */
package com.obnevan.picture.loader;

class QueueItem implements Comparable {
    int priority;
    long timestamp;
    public String key;
    public Download request;
    final RequestQueue owner;

    public QueueItem(RequestQueue owner, Download request, String key, int priority) {
        this.owner = owner;
        this.priority = 3;
        this.timestamp = System.currentTimeMillis();

        this.request = request;
        this.key = key;
        this.priority = priority;
    }

    /**
     * A negative result means this item is taken first. Higher priority wins, and at equal
     * priority fifo picks the newer item, otherwise the older one.
     */
    public int compareWith(QueueItem another) {
        int p0 = another.priority - priority;
        if (p0 == 0) {
            if (owner.fifo) p0 = (int) (another.timestamp - timestamp);
            else p0 = (int) (timestamp - another.timestamp);
        }
        return p0;
    }

    @Override
    public int compareTo(Object obj) {
        QueueItem item = (QueueItem) obj;
        return compareWith(item);
    }

    @Override
    public boolean equals(Object obj) {
        String url = ((QueueItem) obj).request.getUrl();
        return request.getUrl().equals(url);
    }

    @Override
    public int hashCode() {
        return request.getUrl().hashCode();
    }

}

package com.obnevan.picture.push;

import com.obnevan.picture.model.ItemDetail;

/**
 * Runs on the main thread. A null item, from an empty body, a non-"ok" status or a failed fetch, just stops the
 * service.
 */
class PushDeliveryTask implements Runnable {
    final PushFetchThread fetchThread;
    private final ItemDetail pushContent;

    PushDeliveryTask(PushFetchThread fetchThread, ItemDetail pushContent) {
        this.fetchThread = fetchThread;
        this.pushContent = pushContent;
    }

    @Override
    public void run() {
        if (pushContent != null) {
            fetchThread.service.showNotification(fetchThread.service, pushContent);
        } else {
            fetchThread.service.stopSelf();
        }
    }
}

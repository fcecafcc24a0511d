/*
 * Fetches push content on a background thread and hands the item, or null, back to the main
 * thread.
 */
package com.obnevan.picture.push;

import com.obnevan.picture.model.ItemDetail;

class PushFetchThread extends Thread {
    final MessageService service;

    PushFetchThread(MessageService service) {
        this.service = service;
    }

    @Override
    public void run() {
        try {
            // The attempt time is saved before fetching, so a failed fetch still holds off the
            // receivers for an hour.
            PushManager.getInstance().saveGetTime(System.currentTimeMillis(), service.getApplicationContext());

            ItemDetail pushContent = PushManager.getInstance().fetchPushContent(service.getApplicationContext());

            service.handler.post(new PushDeliveryTask(this, pushContent));
        } catch (Exception e) {
            e.printStackTrace();
            // On any exception a null item is posted, so the service still stops.
            service.handler.post(new PushDeliveryTask(this, null));
        }
    }
}

/*
 * Runs queued downloads one at a time on its own thread, which the constructor starts; items come
 * from a PriorityBlockingQueue ordered by QueueItem. submit adds a request unless one with the
 * same URL is still waiting, in which case that item just takes the new listener. removeByKey
 * drops the waiting items of a paused loader.
 */
package com.obnevan.picture.loader;

import android.os.Process;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.PriorityBlockingQueue;

public class RequestQueue implements Runnable {
    public int timeout = 1000 * 10;
    boolean running = true;
    public boolean fifo = true;

    private BlockingQueue queue = new PriorityBlockingQueue();
    private Thread thread = new Thread(this);

    public RequestQueue() {
        thread.setName("DDAIQueue");
        thread.start();
    }

    private void resetTimeout() {
        timeout = 1000 * 10;
    }

    @SuppressWarnings("all")
    private void enqueue(BlockingQueue queue, String key, Download request, int priority) {
        InterruptedException lastException = null;

        // Tries up to 10 times, sleeping 200 ms after each interruption, then throws an Error
        // carrying the last exception.
        int repeat = 10;
        while (repeat-- > 0) {
            try {
                queue.put(new QueueItem(this, request, key, priority));
                return;
            } catch (InterruptedException e) {
                lastException = e;
                e.printStackTrace();

                try {
                    Thread.sleep(200);
                } catch (InterruptedException ex) {
                    ex.printStackTrace();
                }
            }
        }
        throw new Error(lastException);
    }

    @SuppressWarnings("unchecked")
    public synchronized void removeByKey(String key) {
        // Items are gathered first and removed afterwards rather than during iteration.
        synchronized (queue) {
            Iterator iterator = queue.iterator();
            ArrayList matches = new ArrayList();
            while (iterator.hasNext()) {
                QueueItem item = (QueueItem) iterator.next();
                if (item.key.equals(key)) {
                    matches.add(item);
                }
            }
            queue.removeAll(matches);
        }
    }

    public void submit(String key, int priority, Download request) {
        boolean found = false;

        // Only waiting items are checked; a request already taken by run is no longer in the
        // queue.
        Iterator it = queue.iterator();
        while (it.hasNext()) {
            QueueItem item = (QueueItem) it.next();
            if (item.request.getUrl().equals(request.getUrl())) {
                found = true;
                // The waiting download now reports to the newest caller's TaskListener, so its
                // completion is handled for the most recent ImageTask.
                item.request.setListener(request.getListener());
            }
        }

        if (!found) enqueue(queue, key, request, priority);
    }

    @Override
    public void run() {
        Process.setThreadPriority(Process.THREAD_PRIORITY_DISPLAY);
        running = true;
        while (running) {
            try {
                // take blocks until an item arrives; an exception from one download is printed and
                // the loop goes on with the next.
                QueueItem item = (QueueItem) queue.take();
                if (item != null) {
                    try {
                        item.request.execute();

                        resetTimeout();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}

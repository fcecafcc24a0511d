/*
 * Starts MessageService when a broadcast arrives, the network is up, and both the last fetch
 * attempt and the last delivered push are more than an hour old.
 */
package com.obnevan.picture.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.obnevan.picture.fileutil.DeviceUtil;

public class NetworkReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!DeviceUtil.isNetworkAvailable(context)) {
            return;
        }


        long lastGetIntervalMs = System.currentTimeMillis() - PushManager.getInstance().getGetTime(context);
        long lastSuccessIntervalMs = System.currentTimeMillis() - PushManager.getInstance().getSuccessTime(context);

        // 1000*60*60 is 3,600,000 ms. A fetch attempt 30 minutes ago blocks the start. Stored
        // times default to 0, so the first run always passes.
        if (lastGetIntervalMs > 1000 * 60 * 60 && lastSuccessIntervalMs > 1000 * 60 * 60) {
            Intent i = new Intent(context, MessageService.class);
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startService(i);
        }
    }
}

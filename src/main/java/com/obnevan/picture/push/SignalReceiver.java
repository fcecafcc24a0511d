/*
 * Broadcast receiver that starts MessageService only when the network is available and both the
 * last fetch attempt and the last delivered push lie over an hour in the past.
 */
package com.obnevan.picture.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.obnevan.picture.fileutil.DeviceUtil;

public class SignalReceiver extends BroadcastReceiver {
    public SignalReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!DeviceUtil.isNetworkAvailable(context)) {
            return;
        }


        long lastGetIntervalMs = System.currentTimeMillis() - PushManager.getInstance().getGetTime(context);
        long lastSuccessIntervalMs = System.currentTimeMillis() - PushManager.getInstance().getSuccessTime(context);

        // The gate is 3,600,000 ms on both intervals. A push delivered 20 minutes ago blocks the
        // start, and stored times default to 0, so a first run passes.
        if (lastGetIntervalMs > 1000 * 60 * 60 && lastSuccessIntervalMs > 1000 * 60 * 60) {
            Intent i = new Intent(context, MessageService.class);
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startService(i);
        }
    }

}

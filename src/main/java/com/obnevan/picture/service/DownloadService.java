/*
 * Started service that sets the download pool size from preferences and initializes DownloadEngine
 * at most once while the static running flag is set. onDestroy releases the engine and clears the
 * flag, so the next start initializes it again.
 */
package com.obnevan.picture.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.preference.PreferenceManager;

import com.obnevan.picture.ApiKeys;
import com.obnevan.picture.fileutil.DeviceUtil;
import com.download.lib.core.DownloadConfig;
import com.download.lib.core.DownloadEngine;

import org.json.JSONObject;

public class DownloadService extends Service {

    private Context context;

    /**
     * The flag is static, so it outlives a single service instance within the process.
     */
    private static boolean running = false;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The context is set here, before onStart passes it to init.
        context = this;
    }

    @Override
    public void onDestroy() {
        DownloadEngine.getInstance().release();
        running = false;
        super.onDestroy();
    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
        try {
            // set the concurrency tasks number
            String tasknumber = PreferenceManager.getDefaultSharedPreferences(this).getString("pooltasknumber", "3");
            // The pool size is reapplied on every start, even when the engine is already running.
            // A non-numeric preference throws, the catch below handles it, and init is skipped on
            // that start.
            DownloadConfig.poolTaskNumber = Integer.parseInt(tasknumber);

            JSONObject params = new JSONObject();
            params.put("product_id", "61");
            params.put("channel", DeviceUtil.getInstance().getChannel(this));
            params.put("sub_channel", DeviceUtil.getInstance().getSubChannel(this));
            if (!running) {
                DownloadEngine.getInstance().init(ApiKeys.getAppKey(), context, params);
                running = true;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }
}

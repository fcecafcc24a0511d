/*
 * Single app-wide settings object. getInstance stores a Context in a static field that the
 * preference methods read, so it must be called first. Image quality lives in the SP_SETTING
 * preferences. Update checks, cache sizing and cache clearing each start a new thread and answer
 * through the given callback from that thread.
 */
package com.obnevan.picture.modules.setting;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.obnevan.picture.fileutil.NetworkUtil;

public enum SettingManager {
  INSTANCE;

  /**
   * Each call replaces the stored context; the same INSTANCE is always returned.
   */
  public static SettingManager getInstance(Context context) {
    SettingManager.context = context;
    return INSTANCE;
  }

  public int getImageQuality() {
    SharedPreferences sharedPreferences = context.getSharedPreferences("SP_SETTING", Context.MODE_PRIVATE);

    // With nothing stored, QUALITY_AUTO is returned.
    return sharedPreferences.getInt("SETTING_IMAGE_QUALITY", QUALITY_AUTO);
  }

  public void setImageQuality(int quality) {
    SharedPreferences sharedPreferences = context.getSharedPreferences("SP_SETTING", Context.MODE_PRIVATE);
    sharedPreferences.edit().putInt("SETTING_IMAGE_QUALITY", quality).commit();
  }

  public void checkUpdate(UpdateCheckCallback callback) {
    // Without a network the callback is called at once on the caller's thread and no thread
    // starts.
    if (!NetworkUtil.isNetworkAvailable(SettingManager.context)) {
      callback.onNoNetwork();
    } else {
      new Thread(new UpdateCheckTask(this, callback)).start();
    }
  }

  public void calculateCacheSize(CacheSizeCallback callback) {
    new Thread(new CacheSizeTask(this, callback)).start();
  }

  public void clearCache(ClearProgressCallback callback) {
    new Thread(new ClearCacheTask(this, callback)).start();
  }

  public int resolveImageQuality() {
    SharedPreferences sharedPreferences = context.getSharedPreferences("SP_SETTING", Context.MODE_PRIVATE);

    int quality = sharedPreferences.getInt("SETTING_IMAGE_QUALITY", QUALITY_AUTO);
    // Only AUTO is resolved: WIFI gives HIGH (1), any other connected type gives LOW (3), and no
    // active network leaves AUTO (2); a stored HIGH or LOW is returned unchanged.
    if (quality == QUALITY_AUTO) {
      // determine by current network
      ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
      NetworkInfo ni = cm.getActiveNetworkInfo();
      if (ni != null) {
        if (ni.getTypeName().equalsIgnoreCase("WIFI")) {
          quality = QUALITY_HIGH;
        } else {
          quality = QUALITY_LOW;
        }
      }
    }

    return quality;
  }

  public static int QUALITY_HIGH = 1;
  public static int QUALITY_AUTO = 2;
  public static int QUALITY_LOW = 3;

  /**
   * Null until getInstance runs; the three quality methods dereference it.
   */
  static Context context;
}

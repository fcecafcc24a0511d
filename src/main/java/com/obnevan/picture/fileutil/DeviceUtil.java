/*
 * Groups device and app helpers behind a single enum instance: formatting elapsed times as
 * localized text, reading screen size, memory class, network state and package data, playing a
 * notification sound, adding a launcher shortcut and building signed request parameters. Static
 * helpers need only a Context. The instance methods keep state: a per-key cache of values read
 * from a bundled channel.properties resource, and a device identifier. initImei resolves that
 * identifier from the telephony service, preferences, a marker file on external storage or a
 * random number, then publishes it in AppConfig.imei. Screen sizes are measured once and cached in
 * AppConfig, and savePhoneInfo gathers these values into a private preferences file.
 */
package com.obnevan.picture.fileutil;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;
import android.os.Parcelable;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.common.core.util.LogUtil;
import com.obnevan.common.codec.Codec;
import com.obnevan.picture.AppConfig;
import com.obnevan.picture.R;
import com.obnevan.picture.application.QCPictureApplication;
import com.obnevan.picture.modules.setting.views.QCPictureSplashActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Properties;
import java.util.TimeZone;

/**
 * 程序与设备交互相关的方法
 * 
 */
public enum DeviceUtil
{
  /**
   * The single instance; the instance methods keep channelCache on it, so every caller shares one
   * cache.
   */
  INSTANCE;

  public static boolean logEnabled = true;

  public static DeviceUtil getInstance()
  {
    return INSTANCE;
  }

  /**
   * Hashes the decimal text of id and returns the digest as lowercase hex, two characters per
   * byte; if the digest algorithm is unavailable, the algorithm-name string is returned instead.
   */
  public static String md5(long id) {
    String digestInput = id + "";
    String str = "";
    try {
      MessageDigest md = MessageDigest.getInstance(str);
      md.update(digestInput.getBytes(), 0, digestInput.getBytes().length);
      byte[] digest = md.digest();
      StringBuilder strBuf = new StringBuilder();
      for (byte b : digest) {
        // Masking with 0xff maps signed bytes to 0..255, so byte -1 becomes 255 and prints as ff
        // rather than as a negative value.
        int value = b & 0xff;
        String hex = Integer.toHexString(value);
        // Values up to 15 give a single hex digit, so a leading zero keeps every byte two
        // characters wide: 10 becomes 0a.
        if (value <= 0xf) {
          hex = "0" + hex;
        }
        strBuf.append(hex);
      }
      return strBuf.toString();
    } catch (NoSuchAlgorithmException e) {
      e.printStackTrace();
    }
    return str;
  }


  /**
   * Picks the largest whole unit (day, hour, minute, second) that fits and truncates by integer
   * division; for example, 5,400,000 ms is 1.5 hours and prints as 1 followed by the hour label.
   */
  public static String formatDuration(Context context, long duration)
  {
    String duration_s = "";
    // Zero or negative durations, such as a timestamp in the future, yield an empty string.
    if (duration <= 0) { return duration_s; }

    if (duration >= 24 * 60 * 60 * 1000) {
      duration_s = (duration / (24 * 60 * 60 * 1000)) + context.getResources().getString(R.string.date);
    } else if (duration >= 60 * 60 * 1000) {
      duration_s = (duration / (60 * 60 * 1000)) + context.getResources().getString(R.string.hour);
    } else if (duration >= 60 * 1000) {
      duration_s = (duration / (60 * 1000)) + context.getResources().getString(R.string.minute);
    } else {
      // Under one minute it still shows seconds, so 999 ms prints as 0 seconds.
      duration_s = (duration / 1000) + context.getResources().getString(R.string.second);
    }

    return duration_s;
  }

  public static String normalize(String param)
  {
    // Null is handed back as is, before replaceAll can be reached.
    if (param == null || param == "")
      return param;
    return param.replaceAll("", "");
  }

  /**
   * Reads package metadata, including declared activities, from an APK file that need not be
   * installed; PackageManager returns null when the file cannot be parsed.
   */
  public static PackageInfo getArchiveInfo(Context context, String apkFilePath) {
    PackageManager pm = context.getPackageManager();
    PackageInfo info = pm.getPackageArchiveInfo(apkFilePath, PackageManager.GET_ACTIVITIES);
    return info;
  }

  public static String getOsVersion()
  {
    return Build.VERSION.RELEASE;
  }

  public static String getDeviceModel() {
    String model = Build.MODEL;

    return normalize(model);
  }

  /**
   * Describes how long ago when was, using the list_* labels; the comparisons are strict, so
   * exactly 86,400,000 ms falls into the hour branch and prints as 24 hours.
   */
  public static String timeAgo(Context context, long when) {
    long oldDate = when;
    long newDate = System.currentTimeMillis();
    String time = null;
    long diff = newDate - oldDate;
    if (diff > 1000 * 60 * 60 * 24) {
      // Float division followed by floor keeps only whole days, so 1.9 days gives 1.
      int numDate = (int) Math.floor(diff / (1000f * 60 * 60 * 24));
      time = numDate + context.getResources().getString(R.string.list_date);
    } else if (diff > 1000 * 60 * 60) {
      int numHour = (int) Math.floor(diff / (1000f * 60 * 60));
      time = numHour + context.getResources().getString(R.string.list_hour);
    } else if (diff > 1000 * 60) {
      // The division here is already integer, so floor changes nothing.
      int numMinute = (int) Math.floor(diff / (1000 * 60));
      time = numMinute + context.getResources().getString(R.string.list_minute);
    } else {
      // Anything up to one minute, and any future time that gives a negative difference, reads as
      // just now.
      time = context.getResources().getString(R.string.list_justnow);
    }
    return time;
  }

  /**
   * Builds a form-encoded body with two fields: data holds the Codec-encoded JSON bytes after URL
   * encoding, and verify holds Codec's signature of that encoded data taken before URL encoding.
   */
  public static String buildVerifiedParams(String jsonString)
  {
    // getBytes and the one-argument URLEncoder.encode both use the platform default charset.
    String data = Codec.encode(jsonString.getBytes());
    String params = "data" + "=" + URLEncoder.encode(data);
    params = params + "&" + "verify" + "=" + Codec.sign(data + "");
    return params;
  }

  /**
   * Parses text in the pattern EEE MMM dd HH:mm:ss Z yyyy, whose day and month names must be
   * English because of Locale.ENGLISH, then formats the time since that instant with
   * formatDuration.
   */
  public static String formatDateAgo(Context context, String date) {
    SimpleDateFormat format = new SimpleDateFormat("EEE MMM dd HH:mm:ss Z yyyy", Locale.ENGLISH);
    // The Z field in the text carries its own offset; GMT is only the formatter's default zone.
    format.setTimeZone(TimeZone.getTimeZone("GMT"));
    Date d = null;
    try {
      d = format.parse(date);
    } catch (ParseException e) {
      e.printStackTrace();
      // Unparseable input returns an empty string instead of throwing.
      return "";
    }
    long start = d == null ? 0 : d.getTime();
    long end = System.currentTimeMillis();
    long duration = end - start;
    String duration_s = formatDuration(context, duration);
    return duration_s;
  }

  /**
   * Stores the identifier as the name of an empty file under QCPicture/.Log on external storage;
   * readImeiFromSd later recovers it from the file name, so the file's content is never read.
   */
  private void createImeiFile(String imei) {
    try {
      String state = Environment.getExternalStorageState();
      // Nothing is created when external storage is not mounted, so initImei then has only the
      // preference to rely on.
      if (state.equals(Environment.MEDIA_MOUNTED)) {
        File file = new File(Environment.getExternalStorageDirectory()
            + "/QCPicture/.Log/" + imei);
        if (!file.getParentFile().exists()) {
          file.getParentFile().mkdirs();
        }
        if (!file.exists()) {
          file.createNewFile();
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
      LogUtil.error("[Util]", "careate imei file error:" + e.toString());
    }
  }

  /**
   * XORs each byte of the table with the key character at the same index modulo the key length,
   * cycling through the key, and returns the resulting characters.
   */
  public static String xorDecode() {
    String k = "";
    byte[] changelog = new byte[] { 0x50, 0x5E, 0x54, 0x42, 0x0C, 0x01, 0x0D, 0x06, 0x00,
            0x09, 0x03, 0x5A, 0x5C };
    int l1 = changelog.length;
    int l2 = k.length();
    StringBuilder crypted = new StringBuilder();

    for (int i = 0; i < l1; i++) {
      byte b = changelog[i];
      char c = (char) ((int) b ^ (int) k.charAt(i % l2));
      crypted.append(c);
    }
    return crypted.toString();
  }


  /**
   * Returns the shorter screen side in pixels, measured once through the application context and
   * cached in AppConfig; a cached value of 1 or less means it has not been measured yet. A 1080 by
   * 1920 display gives 1080 in either orientation.
   */
  public static int getScreenMinSide() {
    if (AppConfig.screenMinSide <= 1) {
      DisplayMetrics dm = new DisplayMetrics();
      ((WindowManager) QCPictureApplication.appContext.getSystemService(Context.WINDOW_SERVICE))
              .getDefaultDisplay().getMetrics(dm);
      AppConfig.screenMinSide = dm.widthPixels;
      int heightPixels = dm.heightPixels;
      if (AppConfig.screenMinSide > heightPixels) {
        AppConfig.screenMinSide = heightPixels;
      }
    }
    return AppConfig.screenMinSide;
  }

  /**
   * Mirrors getScreenMinSide for the longer side, cached separately in AppConfig.screenMaxSide;
   * the same display gives 1920.
   */
  public static int getScreenMaxSide() {
    if (AppConfig.screenMaxSide <= 1) {
      DisplayMetrics dm = new DisplayMetrics();
      ((WindowManager) QCPictureApplication.appContext.getSystemService(Context.WINDOW_SERVICE))
              .getDefaultDisplay().getMetrics(dm);
      AppConfig.screenMaxSide = dm.heightPixels;
      int widthPixels = dm.widthPixels;
      if (AppConfig.screenMaxSide < widthPixels) {
        AppConfig.screenMaxSide = widthPixels;
      }
    }
    return AppConfig.screenMaxSide;
  }

  /**
   * Returns the per-app heap limit in megabytes as reported by ActivityManager.
   */
  public static int getMemoryClass(Context context) {
    return ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryClass();
  }

  /**
   * Returns the first entry in QCPicture/.Log whose name has no dot, which matches how
   * createImeiFile stores the identifier; returns null when storage is unmounted, the directory is
   * missing or no name matches.
   */
  private String readImeiFromSd() {
    try {
      String state = Environment.getExternalStorageState();
      if (state.equals(Environment.MEDIA_MOUNTED)) {
        File file = new File(Environment.getExternalStorageDirectory()
            + "/QCPicture/.Log/");
        if (file.exists()) {
          String[] names = file.list();
          for (String fileName : names) {
            if (fileName != null && fileName.startsWith("")
                && fileName.indexOf(".") < 0) { return fileName; }
          }
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
      LogUtil.error("[Util]", "getImeiFromSD error:" + e.toString());
    }
    return null;
  }

  // 创建主屏幕的图标
  public static void createShortcut(Context context) {
    // Asks the launcher, through its install-shortcut broadcast, to add a home icon that starts
    // the splash activity, then records ShortCutInHomescreen in the default preferences for
    // isShortcutCreated.
    try {
      LogUtil.debug("[Util]", "begin createShortcutInHomescreen ");
      Intent intent = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
      intent.putExtra(Intent.EXTRA_SHORTCUT_NAME, context.getString(R.string.app_name));// 获取图标名称

      // Asks the launcher not to add a second icon when one with this name already exists.
      intent.putExtra("duplicate", false);

      Intent launchIntent = new Intent();// 创建Intent对象
      ComponentName comp = new ComponentName(context.getPackageName(), QCPictureSplashActivity.class.getName());
      launchIntent.setComponent(comp);
      launchIntent.setAction(Intent.ACTION_MAIN);
      // The MAIN action with the LAUNCHER category makes the icon start the app the same way the
      // app drawer does.
      launchIntent.addCategory(Intent.CATEGORY_LAUNCHER);
      // 设置点击图标后要启动的APK程序
      intent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, launchIntent);

      Parcelable ico = Intent.ShortcutIconResource.fromContext(context, R.drawable.icon); // 从应用程序包的资源中获取图标
      intent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, ico);
      context.sendBroadcast(intent);// 发送广播
      // The flag is set once the broadcast is sent; no reply confirms that the launcher actually
      // added the icon.
      PreferenceManager.getDefaultSharedPreferences(context).edit()
              .putBoolean("ShortCutInHomescreen", true).commit();
    } catch (Exception e) {
      e.printStackTrace();
      LogUtil.error("[Util]", "createShortcutInHomescreen error:" + e.toString());
    }
  }

  /**
   * Produces a seven-digit number: Math.random is below 1, so the sum ranges from 1,000,000 to
   * 9,999,998.
   */
  private String generateRandomId() {
    return "" + (1000000 + (int) (Math.random() * 8999999));
  }

  /**
   * Reads the flag written by createShortcut; returns false if it was never written, and true if
   * reading preferences throws, because result starts as true.
   */
  public static boolean isShortcutCreated(Context context) {
    boolean result = true;
    try {
      result = PreferenceManager.getDefaultSharedPreferences(context).getBoolean("ShortCutInHomescreen", false);
    } catch (Exception e) {
      e.printStackTrace();
    }
    return result;
  }

  /**
   * Reports false when there is no active network, otherwise whether the active one is available.
   */
  public static boolean isNetworkAvailable(Context context) {
    ConnectivityManager cm = (ConnectivityManager) context
            .getSystemService(Context.CONNECTIVITY_SERVICE);

    NetworkInfo networkInfo = cm.getActiveNetworkInfo();
    if (networkInfo == null) {
      return false;
    } else {
      return networkInfo.isAvailable();
    }
  }

  /**
   * Plays ding.wav from app-private storage, copying it from assets first through ensureSoundFile;
   * SoundCompletionListener releases the player when playback ends, and it is released at once if
   * the copy or the playback setup fails.
   */
  public static void playSound(Context context) {
    MediaPlayer mPlayer = new MediaPlayer();
    File soundFile = context.getFileStreamPath("ding.wav");
    if (DeviceUtil.ensureSoundFile(context)) {
      try {
        mPlayer.setDataSource(soundFile.getAbsolutePath());
        mPlayer.prepare();
        mPlayer.start();
        mPlayer.setOnCompletionListener(new SoundCompletionListener());
      } catch (Exception e) {
        e.printStackTrace();
        LogUtil.error("DOWNLOAD", "playSound error:" + e.toString());
        mPlayer.release();
      }
    } else {
      mPlayer.release();
    }
  }

  /**
   * Copies the ding.wav asset into app-private storage once and returns true when the file exists
   * afterwards; an existing file is accepted without checking its contents.
   */
  public static boolean ensureSoundFile(Context context) {
    boolean result = false;
    File soundFile = context.getFileStreamPath("ding.wav");
    if (!soundFile.exists()) {
      FileOutputStream fos;
      InputStream isAssets;
      try {
        soundFile.createNewFile();
        fos = context.openFileOutput("ding.wav", Context.MODE_WORLD_READABLE);

        isAssets = context.getAssets().open("ding.wav");
      } catch (Exception e) {
        e.printStackTrace();
        LogUtil.error("DOWNLOAD", "checkSoundFile init Stream error:" + e.toString());
        // Deleting the empty file makes the next call retry the copy instead of treating the file
        // as present.
        soundFile.delete();
        return result;
      }
      byte[] buffer = new byte[1024];
      try {
        // Copies in 1 KB chunks until read returns -1 at the end of the stream.
        while (true) {
          int readSize = isAssets.read(buffer);
          if (readSize > 0) {
            fos.write(buffer, 0, readSize);
          } else {
            break;
          }
        }
        fos.close();
        isAssets.close();
      } catch (Exception e) {
        e.printStackTrace();
        LogUtil.error("DOWNLOAD", "checkSoundFile write file error:" + e.toString());
        // A partial copy is deleted for the same reason, so a later call starts over.
        soundFile.delete();
        return result;
      }
    }

    result = true;
    return result;
  }

  // ===================userinfo begin==========================
  HashMap channelCache = new HashMap();

  /**
   * Value of the channel key from channel.properties, cached after the first read.
   */
  public String getChannel(Context ctx) {
    return readChannelProperty(ctx, "channel");
  }

  /**
   * Loads the named key from a channel.properties classpath resource in the package's own
   * directory (package a.b.c reads /a/b/c/channel.properties) and caches the value per key. A
   * cached empty string does not count as a hit, so keys missing from the file are reread on every
   * call; when the resource is absent the result is null.
   */
  public String readChannelProperty(Context ctx, String name) {
      String channel = (String) channelCache.get(name);
      if (!TextUtils.isEmpty(channel)) {
          return channel;
      }
      InputStream is = ctx.getClass().getResourceAsStream("/" + ctx.getPackageName().replace(".", "/") + "/channel.properties");
      if (is != null) {
          Properties properties = new Properties();
          try {
              properties.load(is);
              channel = properties.getProperty(name, "");
              // A key missing from the file is stored as the empty default from getProperty.
              channelCache.put(name, channel);

              properties.clear();

          } catch(IOException e) {
              e.printStackTrace();
          } catch(Exception e) {
              e.printStackTrace();
          }
          // The stream is closed whether load succeeded or threw.
          try {
              is.close();
          } catch(IOException e) {
              e.printStackTrace();
          } catch (Exception e) {
              e.printStackTrace();
          }
      }
      return channel;
  }

  public String getSubChannel(Context ctx) {
    return readChannelProperty(ctx, "sub_channel");
  }

  /**
   * Returns the installed versionCode, or 0 if the package lookup fails.
   */
  public int getVersionCode(Context context) {
    int versionCode = 0;
    PackageManager manager = context.getPackageManager();
    try {
      PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
      versionCode = info.versionCode;
    } catch (Exception e) {
      e.printStackTrace();
    }

    return versionCode;
  }

  /**
   * Sets AppConfig.imei to the telephony device ID or, when that is empty, to a fallback kept in
   * two places: the PREF_IMEI preference and a marker file on external storage. The preference
   * wins over the file, and the file over a new random ID. Whichever store lacked a value receives
   * the chosen one, but if both hold different values the preference is used and neither is
   * rewritten.
   */
  public void initImei(Context context) {

    String imei = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE))
            .getDeviceId();
    LogUtil.debug("[Util]", "initImei Device imei:" + imei);

    if (TextUtils.isEmpty(imei)) {
      boolean hasSavedImei = false;
      boolean hasFile = true;

      String savedImei = PreferenceManager.getDefaultSharedPreferences(context).getString(
              "PREF_IMEI", null);
      if (savedImei != null && !TextUtils.isEmpty(savedImei)) {
        hasSavedImei = true;
      }
      String sdImei = readImeiFromSd();
      if (TextUtils.isEmpty(sdImei)) {
        hasFile = false;

        if (!hasSavedImei) {
          // Neither store has a value, so a new random seven-digit ID is made and written to both
          // below.
          imei = savedImei = generateRandomId();

          LogUtil.debug("[Util]", "initImei get random imei:" + savedImei);
        } else {
          imei = savedImei;
        }
      } else {
        if (!hasSavedImei) {
          // Only the file has a value, so it is copied into preferences below.
          imei = savedImei = sdImei;
        } else {
          imei = savedImei;
        }
      }

      // Runs after the branches so the chosen value is saved wherever it was missing.
      if (!hasSavedImei) {
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString("PREF_IMEI", savedImei).commit();
      }
      if (!hasFile) {
        createImeiFile(savedImei);
      }
    }

    LogUtil.debug("[Util]", "initImei get imei:" + imei);
    AppConfig.imei = imei;
  }

  /**
   * Snapshots the channel, sub-channel, version code, screen resolution and device model into the
   * private PhoneInfo preferences. The device ID is read straight from TelephonyManager rather
   * than from AppConfig.imei, so it can be null where initImei would have supplied a fallback.
   */
  public void savePhoneInfo(Context context) {
      String imei = null;
    SharedPreferences prefs = context.getSharedPreferences("PhoneInfo", Context.MODE_PRIVATE);
    TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    imei = tm.getDeviceId();
    String channel = getChannel(context);
    String subChannel = getSubChannel(context);
    int versionCode = getVersionCode(context);
    String productid = "61";
    // Formatted as shorter,longer in pixels, for example 1080,1920.
    String resolution = getScreenMinSide() + ","
            + getScreenMaxSide();
    // Joins model and OS release as MODEL;android RELEASE.
    String os_version = Build.MODEL + ";android " + Build.VERSION.RELEASE;
    SharedPreferences.Editor editor = prefs.edit();
    editor.putString("imei", imei);
    editor.putString("channel", channel);
    editor.putString("sub_channel", subChannel);
    String channel_version = String.valueOf(versionCode);
    editor.putString("", channel_version);
    editor.putString("product_id", productid);
    editor.putString("", os_version);
    editor.putString("", "android");
    editor.putString("resolution", resolution);
    editor.putString("ex_info", "");
    editor.putString("", "");
    editor.putString("name", "");
    editor.putString("", "1");
    editor.putString("format", "");
    // commit writes synchronously and blocks until the preferences file is saved.
    editor.commit();
  }
}

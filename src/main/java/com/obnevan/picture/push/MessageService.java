/*
 * Shows a pushed message as a system notification, at most once per message id. Each start runs a
 * PushFetchThread that fetches the push content away from the main thread and posts the result
 * back through `handler` as a PushDeliveryTask. That task calls showNotification, or simply stops
 * the service when nothing came back. showNotification records the shown id and the success time
 * in preferences, reports the arrival, and then stops the service.
 */
package com.obnevan.picture.push;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;

import com.obnevan.picture.R;
import com.obnevan.picture.cache.StatisticsReporter;
import com.obnevan.picture.model.ItemDetail;
import com.obnevan.picture.modules.homepage.views.QCPictureHomePageActivity;
import com.obnevan.picture.modules.setting.views.QCPictureAppRecommendActivity;
import com.obnevan.picture.modules.weibo.views.QCSquareActivity;
import com.obnevan.picture.modules.weibo.views.WeiBoThumbnailsActivity;

public class MessageService extends Service {

    /**
     * The handler is created when Android constructs the service on the main thread, so runnables
     * posted from PushFetchThread run on the main thread.
     */
    Handler handler = new Handler();

    public MessageService() {

    }

    @Override
    public IBinder onBind(Intent intent) {
        // There is no binding; the service is only run through startService.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
        // Each start spawns a fresh fetch thread, and that thread's result comes back through
        // `handler`.
        new PushFetchThread(this).start();
    }

    public void showNotification(Context context, ItemDetail item) {
        // The shown flag is a boolean preference keyed by the item id, so an id that was already
        // delivered stops the service without notifying.
        if (PushManager.getInstance().getFlag(item.id, getApplicationContext())) {
            // 推送消息 只显示一次
            stopSelf();
            return;
        }

        @SuppressWarnings("deprecation")
        //获得系统级通知服务
                NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        //创建Notification对象
        @SuppressWarnings("deprecation")
        Notification n = new Notification();

        //设置图标
        n.icon = R.drawable.ic_launcher;
        n.tickerText = item.content;

        Intent intent = null;

        // The action selects what a tap opens: 1 opens item.url, 3 opens the thumbnails with
        // weiboItem, and 4 and 5 open their activities. Action 2, or any other value such as 0 or
        // 7, falls to the home page.
        switch (item.action) {
            case 1:
                Uri uri = Uri.parse(item.url);
                intent = new Intent(Intent.ACTION_VIEW, uri);
                break;
            default:
            case 2:
                intent = new Intent(context, QCPictureHomePageActivity.class);
                break;
            case 3:
                intent = new Intent(context, WeiBoThumbnailsActivity.class);
                intent.putExtra("weiboitem", item.weiboItem);
                break;
            case 4:
                intent = new Intent(context, QCPictureAppRecommendActivity.class);
                break;
            case 5:
                intent = new Intent(context, QCSquareActivity.class);
                break;
        }

        // With FLAG_ONE_SHOT the pending intent can be sent only once.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_ONE_SHOT);

        n.setLatestEventInfo(context, item.title, item.content, pendingIntent);
        n.flags = Notification.FLAG_AUTO_CANCEL;

        n.defaults = Notification.DEFAULT_SOUND;
        n.audioStreamType = Notification.STREAM_DEFAULT;

        // The id is fixed, so a new push replaces the notification already shown instead of adding
        // a second one.
        nm.notify(1009, n);

        PushManager.getInstance().setFlag(item.id, getApplicationContext());
        // The receivers compare this success time against their one-hour gate.
        PushManager.getInstance().saveSuccessTime(System.currentTimeMillis(), getApplicationContext());

        StatisticsReporter.getInstance().reportPushArrive(this, item.id);

        // The service ends after one delivery; the receivers start it again.
        stopSelf();
    }
}

/*
 * Application subclass that stores itself in a static field on creation, giving the rest of the
 * app a process-wide context through getInstance, and then registers notification channels. On
 * Android O and later, initChannel creates three high-importance channels, each with lights,
 * vibration, badges, public lock-screen visibility, do-not-disturb bypass and its own raw sound;
 * they differ only in id, name and sound resource. A private helper counts the active
 * notifications that belong to one channel.
 */
package com.cytetec.waimaishangjia.common;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.service.notification.StatusBarNotification;
import android.text.TextUtils;

import com.cytetec.waimaishangjia.R;

public class MyAppLication extends Application {
    /**
     * Set once in onCreate; getInstance returns null before that, so the static helpers in Common
     * that call it must not run earlier.
     */
    private static MyAppLication instance;
    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        initChannel();
    }//onCreate
    public static MyAppLication getInstance() {
        return instance;
    }
    private void initChannel(){
        // NotificationChannel exists only from API 26, so older devices skip this whole block.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            //id 自定义，此为新订单的相关渠道设置
            String id = "cytetec_waimaishangjia_xindingdan01";
            //渠道name
            CharSequence name = "新订单通知";
            int importance = NotificationManager.IMPORTANCE_HIGH;
            // Creating a channel whose id already exists changes little beyond its name, so edits
            // to sound or vibration here do not reach installs that already have the channel
            // unless the id changes.
            NotificationChannel mChannel = new NotificationChannel(id, name, importance);
            mChannel.enableLights(true);
            mChannel.setLightColor(Color.RED);
            mChannel.enableVibration(true);
            // The pattern alternates wait and vibrate durations in milliseconds: wait 100, vibrate
            // 200, wait 300, vibrate 400, wait 500, vibrate 400, wait 300, vibrate 200, wait 400,
            // which totals 2800 ms with 1200 ms of vibration.
            long[] vibrate ={100,200,300,400,500,400,300,200,400};
            mChannel.setVibrationPattern(vibrate);
            mChannel.setShowBadge(true);
            mChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            mChannel.setBypassDnd(true);
            Uri uri = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.xindingdan8848);
            //声音不由Notification自身控制，而是根据系统设置以及渠道重要等级进行显示
            mChannel.setSound(uri, null);

            // A channel must be registered before notifications are posted to it; on API 26 and
            // later a notification sent to an unregistered channel id is not shown.
            mNotificationManager.createNotificationChannel(mChannel);

            //id 自定义，此为取消订单的相关渠道设置
            String id2 = "cytetec_waimaishangjia_quxiaodingdan01";
            //渠道name
            CharSequence name2 = "取消订单通知";
            int importance2 = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel mChannel2 = new NotificationChannel(id2, name2, importance2);
            mChannel2.enableLights(true);
            mChannel2.setLightColor(Color.RED);
            mChannel2.enableVibration(true);
            long[] vibrate2 ={100,200,300,400,500,400,300,200,400};
            mChannel2.setVibrationPattern(vibrate2);
            mChannel2.setShowBadge(true);
            mChannel2.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            mChannel2.setBypassDnd(true);
            Uri uri2 = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.quxiaodingdan8848);
            //声音不由Notification自身控制，而是根据系统设置以及渠道重要等级进行显示
            mChannel2.setSound(uri2, null);

            mNotificationManager.createNotificationChannel(mChannel2);

            //id 自定义，此为申请退单的相关渠道设置
            String id3 = "cytetec_waimaishangjia_shenqingtuidan01";
            //渠道name
            CharSequence name3 = "申请退单通知";
            int importance3 = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel mChannel3 = new NotificationChannel(id3, name3, importance3);
            mChannel3.enableLights(true);
            mChannel3.setLightColor(Color.RED);
            mChannel3.enableVibration(true);
            long[] vibrate3 ={100,200,300,400,500,400,300,200,400};
            mChannel3.setVibrationPattern(vibrate3);
            mChannel3.setShowBadge(true);
            mChannel3.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            mChannel3.setBypassDnd(true);
            Uri uri3 = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.shenqingtuidan8848);
            //声音不由Notification自身控制，而是根据系统设置以及渠道重要等级进行显示
            mChannel3.setSound(uri3, null);

            mNotificationManager.createNotificationChannel(mChannel3);
        }
    }//initChannel
    /**
     * Returns -1 when the manager is null or channelId is empty, otherwise the count, so 0 means
     * the channel has no active notifications.
     */
    private static int getNotificationNumbers(NotificationManager mNotificationManager, String channelId) {
        //获取指定channel下的通知数
        if (mNotificationManager != null && !TextUtils.isEmpty(channelId)) {
            int num = 0;
            // getActiveNotifications lists only this app's notifications still showing, and
            // getChannelId exists only from API 26.
            StatusBarNotification[] notificationsArray = mNotificationManager.getActiveNotifications();
            for (StatusBarNotification statusBarNotification : notificationsArray) {
                Notification notification = statusBarNotification.getNotification();
                // Example: three active notifications, two on the given channel, give 2; a
                // notification without a channel id never matches, because equals(null) is false.
                if (notification != null && channelId.equals(notification.getChannelId())) {
                    num++;
                }
            }
            return num;
        }
        return -1;
    }//getNotificationNumbers
}

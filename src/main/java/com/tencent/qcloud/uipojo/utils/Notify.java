/*
 * Posts chat message notifications with a custom two-text layout, giving each conversation its own
 * notification id. The id counter and the user_id-to-id map are static, so every Notify instance
 * shares them and a repeat message replaces that chat's notification. Tapping the notification
 * opens ChatActivity with the chat id and group flag. On Android O and later, a channel is created
 * and attached before posting.
 */
package com.tencent.qcloud.uipojo.utils;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.util.Log;
import android.widget.RemoteViews;

import com.blankj.utilcode.util.Utils;
import com.tencent.qcloud.uipojo.R;
import com.tencent.qcloud.uipojo.chat.ChatActivity;

import java.util.HashMap;

public class Notify {

    private Notification notification;
    private Notification.Builder builder;
    private String TAG = "notify";
    private NotificationManager mNotificationManager;
    /**
     * Shared counter; the first new chat raises it to 10001.
     */
    static int notify_id = 10000;

    /**
     * Maps a chat id to its notification id, stored as a decimal string and parsed back when
     * reused.
     */
    static HashMap<String, String> notify_id_map = new HashMap<>();

    int cur_id = -1;
    /**
     * The application context builds the layout, channel and intent. The constructor's context is
     * used only to get the notification manager.
     */
    private Context context = Utils.getApp();

    public Notify(Context context) {
        mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

    }

    @TargetApi(Build.VERSION_CODES.O)
    public void setNotification(String sender, String title, String message, String user_id, boolean isGroup) {
        // Each user_id keeps one notification id, starting at 10001. A later message from the same
        // chat replaces that chat's notification.
        if (notify_id_map.get(user_id) == null) {
            notify_id = notify_id + 1;
            cur_id = notify_id;
            notify_id_map.put(user_id, String.valueOf(notify_id));
        } else {
            cur_id = Integer.parseInt(notify_id_map.get(user_id));
        }
        /**
         * 自定义通知布局
         */
        RemoteViews rv = new RemoteViews(context.getPackageName(), R.layout.notification);
        rv.setTextViewText(R.id.title, title);
        rv.setTextViewText(R.id.des, message);
        // Creating a channel whose id already exists does not make a second one, so repeating this
        // on every call is harmless.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            //1. 创建一个通知渠道
            NotificationChannel channel = new NotificationChannel("com.xiaoquan.app",
                    "Channel One", NotificationManager.IMPORTANCE_HIGH);

            //2. 通知栏绑定渠道
            NotificationManager notificationManager = context.getSystemService(NotificationManager.class);

            notificationManager.createNotificationChannel(channel);
        }

        Intent intent = new Intent(context, ChatActivity.class);
        intent.putExtra("IS_GROUP", isGroup);
        intent.putExtra("INTENT_DATA", user_id);
        // A fresh action on every call makes each intent distinct from earlier ones.
        intent.setAction(Long.toString(System.currentTimeMillis()));
        // The chat's notification id doubles as the request code, and FLAG_UPDATE_CURRENT makes a
        // matching pending intent carry the newest extras.
        PendingIntent pendingIntent = PendingIntent
                .getActivity(context, cur_id, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        this.builder = new Notification.Builder(context)
                .setContentIntent(pendingIntent)
                .setWhen(System.currentTimeMillis())
                .setAutoCancel(true)//打开程序后图标消失
                .setPriority(Notification.PRIORITY_DEFAULT)
                .setVibrate(new long[]{0,1000, 1000, 1000})//震动效果
                .setLights(Color.GREEN, 1000, 2000)//led等闪烁
                .setDefaults(Notification.DEFAULT_SOUND)//默认铃声，振动和灯光用上面的设置
                .setSmallIcon(R.drawable.ic_launcher);//需要有默认白色的图片，否则是白色的A4纸
        this.builder.setContent(rv);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // On O and later, this id must match the channel created above, or the system will not
            // show the notification.
            this.builder.setChannelId("com.xiaoquan.app");
        }

        Log.i(TAG, "after build a builder");
        // Posting under the chat's existing id replaces its earlier notification instead of adding
        // another one.
        mNotificationManager.notify(cur_id, this.builder.build());
    }
}

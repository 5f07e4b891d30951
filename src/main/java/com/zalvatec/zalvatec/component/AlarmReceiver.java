/*
 * Turns an alarm broadcast into a notification that opens DaysMatterActivity when tapped, passing
 * the broadcast's "id" extra along to it.
 */
package com.zalvatec.zalvatec.component;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import com.zalvatec.zalvatec.R;
import com.zalvatec.zalvatec.activity.daysmatter.DaysMatterActivity;

public class AlarmReceiver extends BroadcastReceiver{
    private NotificationManager notificationManager;
    @Override
    public void onReceive(Context context, Intent intent) {
        notificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // A missing "id" extra arrives as 0 and is forwarded as 0.
        int id = intent.getIntExtra("id",0);
        String title = intent.getStringExtra("title");
        Intent intent2 = new Intent(context, DaysMatterActivity.class);//点击通知启动的类
        intent2.putExtra("id",id);
        // Request code 1 is fixed, so FLAG_UPDATE_CURRENT overwrites the stored extras and every
        // pending tap opens with the newest id.
        PendingIntent pit = PendingIntent.getActivity(context, 1,
                intent2, PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        builder.setContentTitle("示例应用提醒你")
                .setContentText("牙时光捕获一条到期事件~戳我看看~")
                .setSmallIcon(R.drawable.ic_launcher)
                .setDefaults(Notification.DEFAULT_ALL)
                .setContentIntent(pit).setAutoCancel(true);
        // Notification id 1 is fixed too, so each alarm replaces the one still shown, and
        // auto-cancel removes it once tapped.
        notificationManager.notify(1, builder.build());
    }
}

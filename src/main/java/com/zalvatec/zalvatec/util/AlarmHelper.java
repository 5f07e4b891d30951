package com.zalvatec.zalvatec.util;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.zalvatec.zalvatec.component.AlarmReceiver;

import java.util.Calendar;

/**
 * Reminders for countdown events, delivered to AlarmReceiver with the extras "id" and "title".
 */
public class AlarmHelper {

    /**
     * @param triggerAtMillis 提醒时间
     * @param action 广播 action，例如 timmer_remind
     * @param type AlarmManager 的闹钟类型（0 为 RTC_WAKEUP）
     * @param calendar 提醒日期
     * @param id 事件 id，同一事件的提醒会被替换
     * @param title 事件标题
     */
    public static void setAlarm(Context context, long triggerAtMillis, String action, int type,
                                Calendar calendar, int id, String title) {
        Intent intent = new Intent(context, AlarmReceiver.class);
        intent.setAction(action);
        intent.putExtra("id", id);
        intent.putExtra("title", title);
        PendingIntent pi = PendingIntent.getBroadcast(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (am != null) {
            am.set(type, triggerAtMillis, pi);
        }
    }
}

package com.zalvatec.zalvatec.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date formatting. Event times are kept as int seconds since the epoch.
 */
public class DateUtils {

    /**
     * @param seconds 秒级时间戳
     * @param pattern 格式，例如 yyyy-MM-dd
     */
    public static String formatSeconds(long seconds, String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.getDefault());
        return format.format(new Date(seconds * 1000L));
    }

    /**
     * 今天的日期，格式 yyyyMMdd，签到日期以此比较
     */
    public static String getCurrentCompactDate() {
        return new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(new Date());
    }

    /**
     * 今天的日期，例如 2019年05月01日
     */
    public static String getCurrentChineseDate() {
        return new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA).format(new Date());
    }

    /**
     * 比较两个 yyyy-MM-dd HH:mm 格式的时间
     * @return 1 表示 first 早于 second（已过期），-1 表示晚于，0 表示相同或无法解析
     */
    public static int compareDateTimes(String first, String second) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
        try {
            Date d1 = format.parse(first);
            Date d2 = format.parse(second);
            if (d1.getTime() < d2.getTime()) {
                return 1;
            } else if (d1.getTime() > d2.getTime()) {
                return -1;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        return 0;
    }
}

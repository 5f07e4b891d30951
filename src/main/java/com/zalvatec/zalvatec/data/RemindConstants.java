/*
 * Declares one public string constant for other classes to reference.
 */
package com.zalvatec.zalvatec.data;

/**
 * 提醒设置常量
 */
public class RemindConstants {

    public static final String TIMER_REMIND_KEY = "timmer_remind";


}

package com.zalvatec.zalvatec.entity;

/***
 * 活动结束关闭之前活动
 */

public class PreActivityFinish {
}

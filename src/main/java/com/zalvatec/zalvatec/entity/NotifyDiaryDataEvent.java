/*
 * Pairs a Diary with a type that is a String, so compare it with equals, not ==.
 */
package com.zalvatec.zalvatec.entity;

public class NotifyDiaryDataEvent {
    public Diary diary;
    public String type;//1修改 2添加
}

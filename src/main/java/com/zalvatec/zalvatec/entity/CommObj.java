/*
 * Element type of AppBaseData.feed_back_type_list.
 */
package com.zalvatec.zalvatec.entity;

/**
 * 用简单的类表示两个字段, id,name
 */
public class CommObj {
    public int id;
    public String name;
}

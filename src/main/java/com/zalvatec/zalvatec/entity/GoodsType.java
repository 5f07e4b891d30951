/*
 * Holds one goods category as an id and name pair. It is not Serializable.
 */
package com.zalvatec.zalvatec.entity;

/**
 * 积分商城分类
 */

public class GoodsType {
    public int id;
    public String name;
}

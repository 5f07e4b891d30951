/*
 * Gathers total points, sign-in dates, goods, daily tasks and the sign-in rank into one object.
 */
package com.zalvatec.zalvatec.entity;

import java.util.List;

/**
 * 积分中心
 */

public class IntergationMain {
    public double points_sum;
    public List<SignDate> sign_list;
    public List<MallGoods> goods_list;
    public List<TaskPerDay> mission_list;
    public int sign_rank;
}

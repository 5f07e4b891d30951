package com.zalvatec.zalvatec.entity;

import java.io.Serializable;

/**
 * 我的订单
 */

public class Reservation implements Serializable {
}

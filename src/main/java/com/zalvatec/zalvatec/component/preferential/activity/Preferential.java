package com.zalvatec.zalvatec.component.preferential.activity;

import com.zalvatec.zalvatec.activity.DisCountActivity2;

/**
 * The home tab's pay-discount and group-buy entry: the offers screen, whose tabs hold the brace
 * offers (牙套) and the group buys and promotions (活动).
 */
public class Preferential extends DisCountActivity2 {
}

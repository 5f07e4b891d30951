package com.zalvatec.zalvatec.event;

import com.zalvatec.zalvatec.entity.TimmerEvent;

/**
 * Pairs a TimmerEvent with an integer count defaulting to 0.
 */
public class TimerEventCountHolder {
    public TimmerEvent event;
    public int count;
}

package com.zalvatec.zalvatec.event;

import com.zalvatec.zalvatec.entity.TimmerEvent;

/**
 * Pairs a TimmerEvent with integer start and end; nothing here checks one against the other.
 */
public class TimerEventRangeHolder {
    public TimmerEvent event;
    public int start;
    public int end;
}

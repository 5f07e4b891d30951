package com.zalvatec.zalvatec.event;

import com.zalvatec.zalvatec.entity.TimmerEvent;

/**
 * Pairs a TimmerEvent with title and description strings and an expired flag starting false.
 */
public class TimerEventStateHolder {
    public TimmerEvent event;
    public String title;
    public String description;
    public boolean expired = false;
}

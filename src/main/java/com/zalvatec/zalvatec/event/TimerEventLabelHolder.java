package com.zalvatec.zalvatec.event;

import com.zalvatec.zalvatec.entity.TimmerEvent;

/**
 * Pairs a TimmerEvent with a label string in public fields.
 */
public class TimerEventLabelHolder {
    public TimmerEvent event;
    public String label;
}

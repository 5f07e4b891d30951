package com.zalvatec.zalvatec.event;

import com.zalvatec.zalvatec.component.pick.CityItem;

/**
 * Wraps one CityItem in a public field named pick.
 */
public class PickHolder {
    public CityItem pick;
}

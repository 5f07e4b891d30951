package com.zalvatec.zalvatec.event;

import com.zalvatec.zalvatec.entity.ItemType;

/**
 * Wraps one ItemType in a single public mutable field.
 */
public class ItemTypeHolder {
    public ItemType itemType;
}

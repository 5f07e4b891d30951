package com.zalvatec.zalvatec.event;

import com.zalvatec.zalvatec.entity.ItemType;

import java.util.ArrayList;

/**
 * Pairs one ItemType with an ArrayList of ItemType; both start null.
 */
public class ItemTypeListHolder {
    public ItemType itemType;
    public ArrayList<ItemType> itemTypes;
}

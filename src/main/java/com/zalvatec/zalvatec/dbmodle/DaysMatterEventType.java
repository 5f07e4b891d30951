/*
 * Plain data holder for a category of events, registered with DaysMatterEventTypeDao in the cache
 * session. It holds a nullable id and owner id, display fields and int codes, each with a getter
 * and setter that only store and return the value.
 */
package com.zalvatec.zalvatec.dbmodle;

public class DaysMatterEventType {

    /**
     * Nullable Long, so a type that has not been saved yet can carry no id; ownerId may be null in
     * the same way.
     */
    private Long id;
    private Long ownerId;
    private String name;//类型名称
    private int sortOrder; //排序序号
    private int colorIndex; //颜色索引值
    private int repeatType;// 重复类型
    private String icon; //图标名称
    private String description; //描述

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public int getRepeatType() {
        return repeatType;
    }

    public void setRepeatType(int repeatType) {
        this.repeatType = repeatType;
    }

    public int getColorIndex() {
        return colorIndex;
    }

    public void setColorIndex(int colorIndex) {
        this.colorIndex = colorIndex;
    }

    public int getSortOrder() {
        return sortOrder;
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setOwnerId(Long ownerId) {
        this.ownerId = ownerId;
    }

    public Long getOwnerId() {
        return ownerId;
    }

    /**
     * Parameters run in field declaration order, and several neighbours share the int or String
     * type, so a swapped argument still compiles.
     */
    public DaysMatterEventType(Long id, Long ownerId, String name, int sortOrder,
            int colorIndex, int repeatType, String icon, String description) {
        this.id = id;
        this.ownerId = ownerId;
        this.name = name;
        this.sortOrder = sortOrder;
        this.colorIndex = colorIndex;
        this.repeatType = repeatType;
        this.icon = icon;
        this.description = description;
    }

    /**
     * Starts with null references and zero ints until the setters are called.
     */
    public DaysMatterEventType() {
    }

}

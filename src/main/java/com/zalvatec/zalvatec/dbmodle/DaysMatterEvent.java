/*
 * Plain data holder for one dated event, stored by DaysMatterEventDao in the cache session. It
 * carries a nullable Long key and owner id, several text fields and int codes for order, priority,
 * colour, repetition, reminder and status. Each field has a getter and a setter that only store or
 * return the value, with no checks or conversion.
 */
package com.zalvatec.zalvatec.dbmodle;

public class DaysMatterEvent {

    private Long id;
    private Long ownerId;     //所属用户
    private String title;     //事件标题
    /**
     * The int fields are 0 when the event is built with the empty constructor, so 0 is the value
     * of any code that was never set.
     */
    private int sortOrder;       //排序序号
    private String content;   //事件内容
    /**
     * Kept as free text, and this class checks no date format.
     */
    private String eventDate; //事件日期
    private String remark;    //备注
    private int priority;    //优先级
    private int colorIndex;   //颜色索引值
    private int repeatType;   //重复类型
    private int remindMinutes;//提醒
    private String location;  //事件地点
    private int status;      //事件状态

    public int getRemindMinutes() {
        return remindMinutes;
    }

    public void setRemindMinutes(int remindMinutes) {
        this.remindMinutes = remindMinutes;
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

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getEventDate() {
        return eventDate;
    }

    public void setEventDate(String eventDate) {
        this.eventDate = eventDate;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getSortOrder() {
        return sortOrder;
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setOwnerId(Long ownerId) {
        this.ownerId = ownerId;
    }

    public Long getOwnerId() {
        return ownerId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Arguments follow the field declaration order. Many neighbouring parameters share the int or
     * String type, so two swapped arguments still compile and land in the wrong fields.
     */
    public DaysMatterEvent(Long id, Long ownerId, String title, int sortOrder,
            String content, String eventDate, String remark, int priority,
            int colorIndex, int repeatType, int remindMinutes, String location,
            int status) {
        this.id = id;
        this.ownerId = ownerId;
        this.title = title;
        this.sortOrder = sortOrder;
        this.content = content;
        this.eventDate = eventDate;
        this.remark = remark;
        this.priority = priority;
        this.colorIndex = colorIndex;
        this.repeatType = repeatType;
        this.remindMinutes = remindMinutes;
        this.location = location;
        this.status = status;
    }

    /**
     * Leaves every reference field null and every int field 0 until the setters fill them.
     */
    public DaysMatterEvent() {
    }
}

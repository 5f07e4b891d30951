package com.zalvatec.zalvatec.entity;

/**
 * One entry of the doctor picker: the id sent to the server and the name shown.
 */
public class DoctorBean {

    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPickerViewText() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }
}

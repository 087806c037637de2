/*
 * One row of the user's own listings: id, name, status as both a code and a label, and an update
 * time, all strings as sent.
 */
package com.evrinor.xunbufang.api.response;

/**
 * 我的房源列表项
 */
public class HomeResourceList {

    private String id;
    private String name;
    /**
     * The status comes as a pair. status_code is the value to compare, and status_label is display
     * text.
     */
    private String status_code;
    private String status_label;
    /**
     * A string as delivered, with no parsing here.
     */
    private String updated_time;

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

    public String getStatus_code() {
        return status_code;
    }

    public void setStatus_code(String status_code) {
        this.status_code = status_code;
    }

    public String getStatus_label() {
        return status_label;
    }

    public void setStatus_label(String status_label) {
        this.status_label = status_label;
    }

    public String getUpdated_time() {
        return updated_time;
    }

    public void setUpdated_time(String updated_time) {
        this.updated_time = updated_time;
    }
}

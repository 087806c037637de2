/*
 * A block as an id and name pair, both strings. AddHomeInfoFragment loads the list per selected
 * area and copies it into parallel arrays.
 */
package com.evrinor.xunbufang.api.response;

/**
 * 商圈
 */
public class Block {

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
}

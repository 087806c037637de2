/*
 * A generic option pair, an int id with a text label, used as the entry type of the report reason
 * list.
 */
package com.evrinor.xunbufang.api.response;

/**
 * id 与文字
 */
public class SimpleObjects {

    private int id;
    private String label;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }
}

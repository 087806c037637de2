package com.evrinor.xunbufang.selectbar;

/**
 * One choice of a select-bar list: the id sent to the server and the name shown.
 */
public class SelectItemModel {

    private String id;
    private String name;
    private boolean selected;

    public SelectItemModel(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}

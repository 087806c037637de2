/*
 * Plain data holder for one filter option: an id, a display label and a key, plus two lists of the
 * same type, so options can nest into a tree. It has only getters and setters, and every field
 * starts as null.
 */
package com.evrinor.xunbufang.model;

import java.util.List;

/**
 * 筛选项：id/label，分组的 key，下级列表 sub_list 和取值列表 value_list
 */
public class Label {
    private String id;
    private String label;
    private String key;
    /**
     * Both lists hold Label objects, so nesting can go to any depth; either list stays null until
     * its setter is called.
     */
    private List<Label> sub_list;
    private List<Label> value_list;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public List<Label> getSub_list() {
        return sub_list;
    }

    public void setSub_list(List<Label> sub_list) {
        this.sub_list = sub_list;
    }

    public List<Label> getValue_list() {
        return value_list;
    }

    public void setValue_list(List<Label> value_list) {
        this.value_list = value_list;
    }
}

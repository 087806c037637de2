/*
 * Holds five lists of Label, named city_id, area_id_list, area, price and extra, each with a plain
 * getter and setter.
 */
package com.evrinor.xunbufang.api.response;

import com.evrinor.xunbufang.model.Label;

import java.util.List;

/**
 * 项目：xunbufang
 */
public class FilterResult {
    /**
     * city_id holds a list of labels, not a single id.
     */
    private List<Label> city_id;


    private List<Label> area_id_list;
    private List<Label> area;
    private List<Label> price;
    private List<Label> extra;

    /**
     * Each getter returns the stored list itself, so changes made by the caller show up here, and
     * a list that was never set comes back null.
     */
    public List<Label> getCity_id() {
        return city_id;

    }


    public void setCity_id(List<Label> city_id) {
        this.city_id = city_id;
    }

    public List<Label> getArea_id_list() {
        return area_id_list;
    }

    public void setArea_id_list(List<Label> area_id_list) {
        this.area_id_list = area_id_list;
    }

    public List<Label> getArea() {
        return area;
    }

    public void setArea(List<Label> area) {
        this.area = area;
    }

    public List<Label> getPrice() {
        return price;
    }

    public void setPrice(List<Label> price) {
        this.price = price;
    }

    public List<Label> getExtra() {
        return extra;
    }

    public void setExtra(List<Label> extra) {
        this.extra = extra;
    }
}

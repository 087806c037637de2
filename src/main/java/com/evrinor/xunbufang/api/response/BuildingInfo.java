/*
 * Plain holder for one building: an int id, a name label, a gate and an address, plus city, area
 * and block, each stored as an int id next to its display label. It has only getters and setters,
 * with no validation and no Parcelable support.
 */
package com.evrinor.xunbufang.api.response;

/**
 * 项目：xunbufang
 */
public class BuildingInfo {

    /**
     * Unset int fields read as 0 and unset String fields as null, so a 0 id looks the same as a
     * missing one.
     */
    private int id;
    private String name_label;
    private String gate;
    private int city_id;
    private String city_label;
    /**
     * The setters update an id and its label independently, so nothing keeps an id/label pair in
     * step.
     */
    private int area_id;
    private String area_label;
    private int block_id;
    private String block_label;
    private String address;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName_label() {
        return name_label;
    }

    public void setName_label(String name_label) {
        this.name_label = name_label;
    }

    public String getGate() {
        return gate;
    }

    public void setGate(String gate) {
        this.gate = gate;
    }

    public int getCity_id() {
        return city_id;
    }

    public void setCity_id(int city_id) {
        this.city_id = city_id;
    }

    public String getCity_label() {
        return city_label;
    }

    public void setCity_label(String city_label) {
        this.city_label = city_label;
    }

    public int getArea_id() {
        return area_id;
    }

    public void setArea_id(int area_id) {
        this.area_id = area_id;
    }

    public String getArea_label() {
        return area_label;
    }

    public void setArea_label(String area_label) {
        this.area_label = area_label;
    }

    public int getBlock_id() {
        return block_id;
    }

    public void setBlock_id(int block_id) {
        this.block_id = block_id;
    }

    public String getBlock_label() {
        return block_label;
    }

    public void setBlock_label(String block_label) {
        this.block_label = block_label;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}

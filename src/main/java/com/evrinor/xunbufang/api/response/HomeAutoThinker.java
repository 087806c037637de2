/*
 * One building-name hint. label is the dropdown text, and building_info carries the details that
 * AddHomeInfoFragment copies into its form when the hint is picked.
 */
package com.evrinor.xunbufang.api.response;

/**
 * 楼盘名联想结果
 */
public class HomeAutoThinker {

    private String label;
    private BuildingInfo building_info;

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public BuildingInfo getBuilding_info() {
        return building_info;
    }

    public void setBuilding_info(BuildingInfo building_info) {
        this.building_info = building_info;
    }
}

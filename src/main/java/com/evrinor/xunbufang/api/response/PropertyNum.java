/*
 * Listing counts for three statuses (normal, approved, rejected). Each is a string, so parse it
 * before doing arithmetic; PropertyNumResponse uses this class as its whole result.
 */
package com.evrinor.xunbufang.api.response;

/**
 * 各状态房源数
 */
public class PropertyNum {

    private String normal_num;
    private String approved_num;
    private String rejected_num;

    public String getNormal_num() {
        return normal_num;
    }

    public void setNormal_num(String normal_num) {
        this.normal_num = normal_num;
    }

    public String getApproved_num() {
        return approved_num;
    }

    public void setApproved_num(String approved_num) {
        this.approved_num = approved_num;
    }

    public String getRejected_num() {
        return rejected_num;
    }

    public void setRejected_num(String rejected_num) {
        this.rejected_num = rejected_num;
    }
}

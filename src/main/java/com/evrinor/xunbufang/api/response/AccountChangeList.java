/*
 * One account change record. Every field, time and amount included, is a string as delivered, so
 * any sorting, summing or date handling falls to the reader.
 */
package com.evrinor.xunbufang.api.response;

/**
 * 账户变动记录
 */
public class AccountChangeList {

    private String added_time;
    private String type;
    private String type_label;
    /**
     * A string, not a number: parse it before comparing or adding amounts.
     */
    private String amount;
    /**
     * Free text kept next to the type and its label.
     */
    private String remark;

    public String getAdded_time() {
        return added_time;
    }

    public void setAdded_time(String added_time) {
        this.added_time = added_time;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getType_label() {
        return type_label;
    }

    public void setType_label(String type_label) {
        this.type_label = type_label;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}

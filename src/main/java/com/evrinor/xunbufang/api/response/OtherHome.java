/*
 * Holds one listing record, with owner contacts, area, decoration, price and unit, and download
 * and report state, and carries it between Android components as a Parcelable; DownLoadResult
 * embeds one as its data. writeToParcel and the Parcel constructor handle the same 20 fields in
 * declaration order, and CREATOR joins them so the platform can rebuild instances.
 */
package com.evrinor.xunbufang.api.response;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 其他人列表房源详情
 */
public class OtherHome implements Parcelable{

    private int id;
    private String name;
    private String block_label;
    private String owner_name;
    private String owner_mobile;
    private String owner_phone_area;
    private String owner_phone_number;
    private String owner_phone_ext;
    private String owner_other_contact;
    /**
     * area is a float here, while HomeResource keeps area as a String; writeFloat and readFloat
     * carry the value across a Parcel unchanged.
     */
    private float area;
    /**
     * decoration is an int with a separate String decoration_label, and each is set on its own.
     */
    private int decoration;
    private String decoration_label;
    /**
     * price and price_unit are separate Strings; nothing in this class joins them into one display
     * value.
     */
    private String price;
    private String price_unit;
    private String created_time;
    /**
     * is_download and report_info are ints, not booleans, and this class never converts them;
     * report_info has a parallel report_info_label string.
     */
    private int is_download;
    private int report_info;
    private String report_info_label;
    private String download_time;
    private String report_time;

    /**
     * These two accessors come before the others, but their fields are written last in the parcel;
     * the order of the accessors has no effect on the parcel layout.
     */
    public String getReport_info_label() {
        return report_info_label;
    }

    public void setReport_info_label(String report_info_label) {
        this.report_info_label = report_info_label;
    }

    public String getReport_time() {
        return report_time;
    }

    public void setReport_time(String report_time) {
        this.report_time = report_time;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBlock_label() {
        return block_label;
    }

    public void setBlock_label(String block_label) {
        this.block_label = block_label;
    }

    public String getOwner_name() {
        return owner_name;
    }

    public void setOwner_name(String owner_name) {
        this.owner_name = owner_name;
    }

    public String getOwner_mobile() {
        return owner_mobile;
    }

    public void setOwner_mobile(String owner_mobile) {
        this.owner_mobile = owner_mobile;
    }

    public String getOwner_phone_area() {
        return owner_phone_area;
    }

    public void setOwner_phone_area(String owner_phone_area) {
        this.owner_phone_area = owner_phone_area;
    }

    public String getOwner_phone_number() {
        return owner_phone_number;
    }

    public void setOwner_phone_number(String owner_phone_number) {
        this.owner_phone_number = owner_phone_number;
    }

    public String getOwner_phone_ext() {
        return owner_phone_ext;
    }

    public void setOwner_phone_ext(String owner_phone_ext) {
        this.owner_phone_ext = owner_phone_ext;
    }

    public String getOwner_other_contact() {
        return owner_other_contact;
    }

    public void setOwner_other_contact(String owner_other_contact) {
        this.owner_other_contact = owner_other_contact;
    }

    public float getArea() {
        return area;
    }

    public void setArea(float area) {
        this.area = area;
    }

    public int getDecoration() {
        return decoration;
    }

    public void setDecoration(int decoration) {
        this.decoration = decoration;
    }

    public String getDecoration_label() {
        return decoration_label;
    }

    public void setDecoration_label(String decoration_label) {
        this.decoration_label = decoration_label;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getPrice_unit() {
        return price_unit;
    }

    public void setPrice_unit(String price_unit) {
        this.price_unit = price_unit;
    }

    public String getCreated_time() {
        return created_time;
    }

    public void setCreated_time(String created_time) {
        this.created_time = created_time;
    }

    public int getIs_download() {
        return is_download;
    }

    public void setIs_download(int is_download) {
        this.is_download = is_download;
    }

    public int getReport_info() {
        return report_info;
    }

    public void setReport_info(int report_info) {
        this.report_info = report_info;
    }

    public String getDownload_time() {
        return download_time;
    }

    public void setDownload_time(String download_time) {
        this.download_time = download_time;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so this returns zero.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields go out in declaration order, and the Parcel constructor must read them in the
        // same order with the same types; writing decoration as a String instead of an int, for
        // example, would shift every later read.
        dest.writeInt(this.id);
        dest.writeString(this.name);
        dest.writeString(this.block_label);
        dest.writeString(this.owner_name);
        dest.writeString(this.owner_mobile);
        dest.writeString(this.owner_phone_area);
        dest.writeString(this.owner_phone_number);
        dest.writeString(this.owner_phone_ext);
        dest.writeString(this.owner_other_contact);
        // Primitive writes cannot carry null, so area, decoration, is_download and report_info
        // always come back as numbers, 0 if never set.
        dest.writeFloat(this.area);
        dest.writeInt(this.decoration);
        dest.writeString(this.decoration_label);
        dest.writeString(this.price);
        dest.writeString(this.price_unit);
        dest.writeString(this.created_time);
        dest.writeInt(this.is_download);
        dest.writeInt(this.report_info);
        dest.writeString(this.report_info_label);
        dest.writeString(this.download_time);
        // report_time goes last, matching the final read in the constructor.
        dest.writeString(this.report_time);
    }

    /**
     * Empty record: the ints are 0, area is 0.0f and every string is null.
     */
    public OtherHome() {
    }

    /**
     * Works only on a parcel produced by this class's writeToParcel, because it reads no header
     * and relies on the field order.
     */
    protected OtherHome(Parcel in) {
        this.id = in.readInt();
        this.name = in.readString();
        this.block_label = in.readString();
        this.owner_name = in.readString();
        this.owner_mobile = in.readString();
        this.owner_phone_area = in.readString();
        this.owner_phone_number = in.readString();
        this.owner_phone_ext = in.readString();
        this.owner_other_contact = in.readString();
        // The types read here (int, eight strings, float, int, then strings and ints) must mirror
        // writeToParcel step for step.
        this.area = in.readFloat();
        this.decoration = in.readInt();
        this.decoration_label = in.readString();
        this.price = in.readString();
        this.price_unit = in.readString();
        this.created_time = in.readString();
        this.is_download = in.readInt();
        this.report_info = in.readInt();
        this.report_info_label = in.readString();
        this.download_time = in.readString();
        this.report_time = in.readString();
    }

    /**
     * Android looks up this public static CREATOR field to rebuild an OtherHome from a Parcel.
     */
    public static final Parcelable.Creator<OtherHome> CREATOR = new Parcelable.Creator<OtherHome>() {
        @Override
        public OtherHome createFromParcel(Parcel source) {
            // Delegates to the protected Parcel constructor, so the read order is kept in one
            // place.
            return new OtherHome(source);
        }

        @Override
        public OtherHome[] newArray(int size) {
            // Allocates an array of nulls of the requested size for the platform to fill.
            return new OtherHome[size];
        }
    };
}

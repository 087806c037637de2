/*
 * Describes one housing listing, with its location, owner contacts, size, prices, review status
 * and reject reasons, and carries it between Android components as a Parcelable. writeToParcel and
 * the Parcel constructor handle the same 29 fields in the same order, and CREATOR links the two so
 * the platform can rebuild instances. Apart from the int id and the reject_reasons list, every
 * field is a String, including number-like ones such as the ids, area and prices.
 */
package com.evrinor.xunbufang.api.response;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * 项目：xunbufang
 */
public class HomeResource implements Parcelable {

    /**
     * The only int field; it reads as 0 until it is set.
     */
    private int id;
    private String property_name;
    /**
     * City, area and block ids are Strings here, unlike the int ids in BuildingInfo, so any
     * comparison between the two needs an explicit conversion.
     */
    private String city_id;
    private String area_id;
    private String block_id;
    /**
     * Each *_name field is a display value kept beside the matching *_id above, and the code does
     * not link them.
     */
    private String city_name;
    private String area_name;
    private String block_name;
    private String property_address;
    private String gate;
    private String floor;
    private String room;
    private String owner_name;
    /**
     * Owner contacts are a mobile number, a free-form other contact, and a landline stored as
     * three separate strings: owner_telephone_area, owner_telephone_main and owner_telephone_ext.
     */
    private String owner_mobile;
    private String owner_other_contact;
    private String owner_telephone_area;
    private String owner_telephone_main;
    private String owner_telephone_ext;
    /**
     * area is a String here, while OtherHome stores area as a float, so it has to be parsed before
     * any arithmetic.
     */
    private String area;
    /**
     * The daily and monthly prices are stored independently; neither is worked out from the other
     * in this class.
     */
    private String price_per_day;
    private String price_per_month;
    private String delivery_standards;
    /**
     * status_code and status_label are separate strings, each set on its own.
     */
    private String status_code;
    private String status_label;
    private String verify_id;
    /**
     * verify_at, commit_at and created_at stay as the raw strings given to their setters; no date
     * parsing happens in this class.
     */
    private String verify_at;
    private String commit_at;
    private String created_at;
    /**
     * May be null: writeStringList and createStringArrayList carry a null list across a Parcel as
     * null, and a non-null list comes back as a new ArrayList with the same strings in the same
     * order.
     */
    private ArrayList<String> reject_reasons;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getProperty_name() {
        return property_name;
    }

    public void setProperty_name(String property_name) {
        this.property_name = property_name;
    }

    public String getCity_id() {
        return city_id;
    }

    public void setCity_id(String city_id) {
        this.city_id = city_id;
    }

    public String getArea_id() {
        return area_id;
    }

    public void setArea_id(String area_id) {
        this.area_id = area_id;
    }

    public String getBlock_id() {
        return block_id;
    }

    public void setBlock_id(String block_id) {
        this.block_id = block_id;
    }

    public String getCity_name() {
        return city_name;
    }

    public void setCity_name(String city_name) {
        this.city_name = city_name;
    }

    public String getArea_name() {
        return area_name;
    }

    public void setArea_name(String area_name) {
        this.area_name = area_name;
    }

    public String getBlock_name() {
        return block_name;
    }

    public void setBlock_name(String block_name) {
        this.block_name = block_name;
    }

    public String getProperty_address() {
        return property_address;
    }

    public void setProperty_address(String property_address) {
        this.property_address = property_address;
    }

    public String getGate() {
        return gate;
    }

    public void setGate(String gate) {
        this.gate = gate;
    }

    public String getFloor() {
        return floor;
    }

    public void setFloor(String floor) {
        this.floor = floor;
    }

    public String getRoom() {
        return room;
    }

    public void setRoom(String room) {
        this.room = room;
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

    public String getOwner_other_contact() {
        return owner_other_contact;
    }

    public void setOwner_other_contact(String owner_other_contact) {
        this.owner_other_contact = owner_other_contact;
    }

    public String getOwner_telephone_area() {
        return owner_telephone_area;
    }

    public void setOwner_telephone_area(String owner_telephone_area) {
        this.owner_telephone_area = owner_telephone_area;
    }

    public String getOwner_telephone_main() {
        return owner_telephone_main;
    }

    public void setOwner_telephone_main(String owner_telephone_main) {
        this.owner_telephone_main = owner_telephone_main;
    }

    public String getOwner_telephone_ext() {
        return owner_telephone_ext;
    }

    public void setOwner_telephone_ext(String owner_telephone_ext) {
        this.owner_telephone_ext = owner_telephone_ext;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getPrice_per_day() {
        return price_per_day;
    }

    public void setPrice_per_day(String price_per_day) {
        this.price_per_day = price_per_day;
    }

    public String getPrice_per_month() {
        return price_per_month;
    }

    public void setPrice_per_month(String price_per_month) {
        this.price_per_month = price_per_month;
    }

    public String getDelivery_standards() {
        return delivery_standards;
    }

    public void setDelivery_standards(String delivery_standards) {
        this.delivery_standards = delivery_standards;
    }

    public String getStatus_code() {
        return status_code;
    }

    public void setStatus_code(String status_code) {
        this.status_code = status_code;
    }

    public String getStatus_label() {
        return status_label;
    }

    public void setStatus_label(String status_label) {
        this.status_label = status_label;
    }

    public String getVerify_id() {
        return verify_id;
    }

    public void setVerify_id(String verify_id) {
        this.verify_id = verify_id;
    }

    public String getVerify_at() {
        return verify_at;
    }

    public void setVerify_at(String verify_at) {
        this.verify_at = verify_at;
    }

    public String getCommit_at() {
        return commit_at;
    }

    public void setCommit_at(String commit_at) {
        this.commit_at = commit_at;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    /**
     * Returns the stored list itself, so a caller that changes it also changes this object.
     */
    public ArrayList<String> getReject_reasons() {
        return reject_reasons;
    }

    public void setReject_reasons(ArrayList<String> reject_reasons) {
        this.reject_reasons = reject_reasons;
    }

    @Override
    public int describeContents() {
        // Zero means the parcel holds no file descriptors; every field is a plain value, a string
        // or a string list.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is the layout of the parcel: the Parcel constructor reads the fields
        // back in exactly this sequence. A field added, removed or moved here must change there at
        // the same position, or every later value lands in the wrong field; for example, dropping
        // the write of gate would put floor's value into gate.
        dest.writeInt(this.id);
        // writeString accepts null, so an unset String field comes back as null.
        dest.writeString(this.property_name);
        dest.writeString(this.city_id);
        dest.writeString(this.area_id);
        dest.writeString(this.block_id);
        dest.writeString(this.city_name);
        dest.writeString(this.area_name);
        dest.writeString(this.block_name);
        dest.writeString(this.property_address);
        dest.writeString(this.gate);
        dest.writeString(this.floor);
        dest.writeString(this.room);
        dest.writeString(this.owner_name);
        dest.writeString(this.owner_mobile);
        dest.writeString(this.owner_other_contact);
        dest.writeString(this.owner_telephone_area);
        dest.writeString(this.owner_telephone_main);
        dest.writeString(this.owner_telephone_ext);
        dest.writeString(this.area);
        dest.writeString(this.price_per_day);
        dest.writeString(this.price_per_month);
        dest.writeString(this.delivery_standards);
        dest.writeString(this.status_code);
        dest.writeString(this.status_label);
        dest.writeString(this.verify_id);
        dest.writeString(this.verify_at);
        dest.writeString(this.commit_at);
        dest.writeString(this.created_at);
        // The list goes last, matching the createStringArrayList call at the end of the
        // constructor.
        dest.writeStringList(this.reject_reasons);
    }

    /**
     * Creates an empty listing, with id 0 and every other field null, to be filled through the
     * setters.
     */
    public HomeResource() {
    }

    /**
     * Reads no header or marker, so the parcel has to come from this class's writeToParcel with
     * the same field order.
     */
    protected HomeResource(Parcel in) {
        // The int is read first because writeToParcel writes id before any string.
        this.id = in.readInt();
        this.property_name = in.readString();
        this.city_id = in.readString();
        this.area_id = in.readString();
        this.block_id = in.readString();
        this.city_name = in.readString();
        this.area_name = in.readString();
        this.block_name = in.readString();
        this.property_address = in.readString();
        this.gate = in.readString();
        this.floor = in.readString();
        this.room = in.readString();
        this.owner_name = in.readString();
        this.owner_mobile = in.readString();
        this.owner_other_contact = in.readString();
        this.owner_telephone_area = in.readString();
        this.owner_telephone_main = in.readString();
        this.owner_telephone_ext = in.readString();
        this.area = in.readString();
        this.price_per_day = in.readString();
        this.price_per_month = in.readString();
        this.delivery_standards = in.readString();
        this.status_code = in.readString();
        this.status_label = in.readString();
        this.verify_id = in.readString();
        this.verify_at = in.readString();
        this.commit_at = in.readString();
        this.created_at = in.readString();
        // Returns null when a null list was written, and otherwise a fresh ArrayList.
        this.reject_reasons = in.createStringArrayList();
    }

    /**
     * Android looks up this public static CREATOR field to rebuild a HomeResource from a Parcel,
     * for example one read from an Intent extra or a Bundle.
     */
    public static final Parcelable.Creator<HomeResource> CREATOR = new Parcelable.Creator<HomeResource>() {
        @Override
        public HomeResource createFromParcel(Parcel source) {
            // Delegates to the protected Parcel constructor, so the read order is kept in one
            // place.
            return new HomeResource(source);
        }

        @Override
        public HomeResource[] newArray(int size) {
            // Allocates an array of nulls of the requested size for the platform to fill.
            return new HomeResource[size];
        }
    };
}

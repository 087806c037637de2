/*
 * Carries the four filter values chosen in the select bar as strings and makes them Parcelable so
 * they can travel inside an Android Parcel, with writeToParcel and the Parcel constructor kept in
 * the same field order.
 */
package com.evrinor.xunbufang.selectbar;

import android.os.Parcel;
import android.os.Parcelable;

public class FilterParam implements Parcelable {
    /**
     * Each field stays null until its filter is chosen, and writeString and readString carry that
     * null through.
     */
    public String block_id_list;
    public String area;
    public String price;
    public String extra;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A Parcel stores values by position only, so this order must match the reads in the
        // Parcel constructor exactly.
        dest.writeString(this.block_id_list);
        dest.writeString(this.area);
        dest.writeString(this.price);
        dest.writeString(this.extra);
    }

    public FilterParam() {
    }

    protected FilterParam(Parcel in) {
        this.block_id_list = in.readString();
        this.area = in.readString();
        this.price = in.readString();
        this.extra = in.readString();
    }

    /**
     * Android looks up this static CREATOR field to rebuild FilterParam objects and arrays from a
     * Parcel.
     */
    public static final Creator<FilterParam> CREATOR = new Creator<FilterParam>() {
        @Override
        public FilterParam createFromParcel(Parcel source) {
            return new FilterParam(source);
        }

        @Override
        public FilterParam[] newArray(int size) {
            return new FilterParam[size];
        }
    };
}

/*
 * Holds the parsed upload result and lets it travel between components as a Parcelable. Only the
 * url crosses the parcel. Reading it back creates an ImageResult just when a url was written, so a
 * bean without a url arrives with a null result.
 */
package com.evrinor.xunbufang.api;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 图片上传结果 {"result":{"url":...}}
 */
public class ImageBean implements Parcelable {

    private ImageResult result;

    public ImageResult getResult() {
        return result;
    }

    public void setResult(ImageResult result) {
        this.result = result;
    }

    public static class ImageResult {
        private String url;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // One string slot covers both cases: a null result and a result with a null url both write
        // null, and both read back as a null result.
        dest.writeString(this.result == null ? null : this.result.getUrl());
    }

    public ImageBean() {
    }

    /**
     * Must read exactly what writeToParcel wrote, a single string in the same position.
     */
    protected ImageBean(Parcel in) {
        String url = in.readString();
        if (url != null) {
            this.result = new ImageResult();
            this.result.setUrl(url);
        }
    }

    /**
     * Parcelable requires this static CREATOR field so the bean can be rebuilt from a parcel.
     */
    public static final Parcelable.Creator<ImageBean> CREATOR = new Parcelable.Creator<ImageBean>() {
        @Override
        public ImageBean createFromParcel(Parcel source) {
            return new ImageBean(source);
        }

        @Override
        public ImageBean[] newArray(int size) {
            return new ImageBean[size];
        }
    };
}

/*
 * Holds five public string fields and writes them to a Parcel in a fixed order. The Parcel
 * constructor reads them back in that same order, so adding or reordering a field means changing
 * both methods together.
 */
package com.syvitia.app.common.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Preview of a web page shared in chat: its title, description, first image and address. It
 * travels between screens as a Parcelable.
 */
public class HtmlBean implements Parcelable {

    public String title;
    public String desc;
    public String firstImgURL;
    public String url;
    public String host;

    public HtmlBean() {
    }

    protected HtmlBean(Parcel in) {
        title = in.readString();
        desc = in.readString();
        firstImgURL = in.readString();
        url = in.readString();
        host = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(desc);
        dest.writeString(firstImgURL);
        dest.writeString(url);
        dest.writeString(host);
    }

    @Override
    public int describeContents() {
        // This is 0 because no field holds a file descriptor.
        return 0;
    }

    /**
     * Android looks up this static field to rebuild instances from a Parcel; it delegates to the
     * protected constructor.
     */
    public static final Creator<HtmlBean> CREATOR = new Creator<HtmlBean>() {
        @Override
        public HtmlBean createFromParcel(Parcel in) {
            return new HtmlBean(in);
        }

        @Override
        public HtmlBean[] newArray(int size) {
            return new HtmlBean[size];
        }
    };
}

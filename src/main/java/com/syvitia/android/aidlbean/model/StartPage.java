/*
 * Flattens a name, two longs, four image strings and a final long through a Parcel. The protected
 * constructor, reached through CREATOR, reads the fields in the same String, long, long, four
 * Strings, long order that writeToParcel writes them. Both methods must stay in step, since the
 * Parcel stores only values.
 */
package com.syvitia.android.aidlbean.model;

import android.os.Parcel;
import android.os.Parcelable;

public class StartPage implements Parcelable {
    public String pcName;
    public long   iBeginTime;
    public long   iEndTime;
    public String pcImgUrl1;
    public String pcImgMd51;
    public String pcImgUrl2;
    public String pcImgMd52;
    public long   iShowTime;

    public StartPage() {
    }

    protected StartPage(Parcel in) {
        pcName = in.readString();
        iBeginTime = in.readLong();
        iEndTime = in.readLong();
        // The four image strings alternate URL and MD5 field. Keeping this order in both methods
        // keeps pcImgMd51 paired with pcImgUrl1 and pcImgMd52 paired with pcImgUrl2.
        pcImgUrl1 = in.readString();
        pcImgMd51 = in.readString();
        pcImgUrl2 = in.readString();
        pcImgMd52 = in.readString();
        iShowTime = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(pcName);
        dest.writeLong(iBeginTime);
        dest.writeLong(iEndTime);
        dest.writeString(pcImgUrl1);
        dest.writeString(pcImgMd51);
        dest.writeString(pcImgUrl2);
        dest.writeString(pcImgMd52);
        dest.writeLong(iShowTime);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<StartPage> CREATOR = new Creator<StartPage>() {
        @Override
        public final StartPage[] newArray(int size) {
            return new StartPage[size];
        }

        @Override
        public final StartPage createFromParcel(Parcel in) {
            return new StartPage(in);
        }
    };
}

/*
 * Flattens four longs (iPageId, iBeginTime, iEndTime, iShowTime) and then three strings (pcImg,
 * pcImgMd5, pcJumpParam) through a Parcel. The protected constructor, reached through CREATOR,
 * reads them back in exactly the order writeToParcel writes them.
 */
package com.syvitia.android.aidlbean.model;

import android.os.Parcel;
import android.os.Parcelable;

public class StartAdvertisingPage implements Parcelable {
    public long   iPageId;
    public long   iBeginTime;
    public long   iEndTime;
    public long   iShowTime;
    public String pcImg;
    public String pcImgMd5;
    /**
     * pcJumpParam is a String here, not an SAPJumpParam, so it crosses the Parcel as plain text
     * rather than as a nested Parcelable.
     */
    public String pcJumpParam;

    public StartAdvertisingPage() {
    }

    protected StartAdvertisingPage(Parcel in) {
        iPageId = in.readLong();
        iBeginTime = in.readLong();
        iEndTime = in.readLong();
        iShowTime = in.readLong();
        pcImg = in.readString();
        pcImgMd5 = in.readString();
        pcJumpParam = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(iPageId);
        dest.writeLong(iBeginTime);
        dest.writeLong(iEndTime);
        dest.writeLong(iShowTime);
        dest.writeString(pcImg);
        dest.writeString(pcImgMd5);
        dest.writeString(pcJumpParam);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<StartAdvertisingPage> CREATOR = new Creator<StartAdvertisingPage>() {
        @Override
        public final StartAdvertisingPage[] newArray(int size) {
            return new StartAdvertisingPage[size];
        }

        @Override
        public final StartAdvertisingPage createFromParcel(Parcel in) {
            return new StartAdvertisingPage(in);
        }
    };
}

/*
 * Moves one sticker record through a Parcel. writeToParcel writes one int, two longs, two strings
 * and two longs, and the protected constructor behind CREATOR reads that same sequence. The types
 * in both methods must match field by field, because the Parcel stores only raw values.
 */
package com.syvitia.android.aidlbean.model;

import android.os.Parcel;
import android.os.Parcelable;

public class StickerItem implements Parcelable {

    public int  iRet;
    public long iFetchType;
    public long iId;
    public String pcStickerUrl;
    public String pcStickerName;
    public long   iLevel;
    public long   iAuditStatus;

    public StickerItem() {
    }

    protected StickerItem(Parcel in) {
        // iRet is the only int and is written as 4 bytes. Reading it with readLong would consume
        // part of iFetchType and misalign every later field.
        iRet = in.readInt();
        iFetchType = in.readLong();
        iId = in.readLong();
        pcStickerUrl = in.readString();
        pcStickerName = in.readString();
        iLevel = in.readLong();
        iAuditStatus = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(iRet);
        dest.writeLong(iFetchType);
        dest.writeLong(iId);
        dest.writeString(pcStickerUrl);
        dest.writeString(pcStickerName);
        dest.writeLong(iLevel);
        dest.writeLong(iAuditStatus);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<StickerItem> CREATOR = new Creator<StickerItem>() {
        @Override
        public final StickerItem[] newArray(int size) {
            return new StickerItem[size];
        }

        @Override
        public final StickerItem createFromParcel(Parcel in) {
            return new StickerItem(in);
        }
    };
}

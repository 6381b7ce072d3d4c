/*
 * Groups the gifts of one category with the category's name, description, icon and game ID into
 * one Parcelable. The gift array is nested through AnchorProp's own writeToParcel and CREATOR, so
 * a change to AnchorProp's layout changes this parcel as well.
 */
package com.syvitia.android.aidlbean.model;

import android.os.Parcel;
import android.os.Parcelable;

public class AnchorPropTypeList implements Parcelable {
    /**
     * Parcelled as its own value; the parcel code never sets it from ptList.length.
     */
    public long iCount;
    public AnchorProp[] ptList;
    public long iCid;
    public String pcCName;
    public String pcCDesc;
    public String pcIconSrc;//图片url
    public long iGameId;//	游戏ID

    public static final Creator<AnchorPropTypeList> CREATOR = new Creator<AnchorPropTypeList>() {
        @Override
        public AnchorPropTypeList createFromParcel(Parcel in) {
            return new AnchorPropTypeList(in);
        }

        @Override
        public AnchorPropTypeList[] newArray(int size) {
            return new AnchorPropTypeList[size];
        }
    };

    public AnchorPropTypeList() {
    }

    protected AnchorPropTypeList(Parcel in) {
        iCount = in.readLong();
        // Uses AnchorProp.CREATOR for each element. A null array written by writeTypedArray comes
        // back null, not empty, so readers must check.
        ptList = in.createTypedArray(AnchorProp.CREATOR);
        iCid = in.readLong();
        pcCName = in.readString();
        pcCDesc = in.readString();
        pcIconSrc = in.readString();
        iGameId = in.readLong();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeLong(iCount);
        // flags is passed down to each AnchorProp's writeToParcel.
        parcel.writeTypedArray(ptList, flags);
        parcel.writeLong(iCid);
        parcel.writeString(pcCName);
        parcel.writeString(pcCDesc);
        parcel.writeString(pcIconSrc);
        parcel.writeLong(iGameId);
    }
}

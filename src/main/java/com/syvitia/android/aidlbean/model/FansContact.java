/*
 * Holds one fan contact's profile and flag values as a Parcelable: four strings interleaved with
 * seven longs. Both directions walk the fields in declaration order. The reader must match the
 * writer type for type, because a Parcel stores no field names, only the sequence of values.
 */
package com.syvitia.android.aidlbean.model;

import android.os.Parcel;
import android.os.Parcelable;

public class FansContact implements Parcelable {

    public String pcUserName;
    public String pcNickName;
    public long iSex;
    public String pcBigImgUrl;
    public String pcSmallImgUrl;
    public long iFansFlag;
    public long iGlobalIDFlag;
    public long iStudioIDFlag;
    public long iLevel; // LV buff
    public long iFollowtime; //关注的时间
    public long iNobilityLevel;     //贵族等级buff

    public FansContact() {

    }

    /**
     * Rebuilds from a Parcel by reading each value in the order writeToParcel produced it, for
     * example pcUserName, pcNickName, then iSex as a long. Any mismatch would read neighbouring
     * data into the wrong fields.
     */
    protected FansContact(Parcel in) {
        pcUserName = in.readString();
        pcNickName = in.readString();
        iSex = in.readLong();
        pcBigImgUrl = in.readString();
        pcSmallImgUrl = in.readString();
        iFansFlag = in.readLong();
        iGlobalIDFlag = in.readLong();
        iStudioIDFlag = in.readLong();
        iLevel = in.readLong();
        iFollowtime = in.readLong();
        iNobilityLevel = in.readLong();
    }

    public static final Creator<FansContact> CREATOR = new Creator<FansContact>() {
        @Override
        public FansContact createFromParcel(Parcel in) {
            return new FansContact(in);
        }

        @Override
        public FansContact[] newArray(int size) {
            return new FansContact[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Only flat values are written, so flags is not used here.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(pcUserName);
        dest.writeString(pcNickName);
        dest.writeLong(iSex);
        dest.writeString(pcBigImgUrl);
        dest.writeString(pcSmallImgUrl);
        dest.writeLong(iFansFlag);
        dest.writeLong(iGlobalIDFlag);
        dest.writeLong(iStudioIDFlag);
        dest.writeLong(iLevel);
        dest.writeLong(iFollowtime);
        dest.writeLong(iNobilityLevel);
    }
}

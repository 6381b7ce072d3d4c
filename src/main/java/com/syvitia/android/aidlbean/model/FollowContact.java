/*
 * Parcels one followed contact's profile, follow time, level and flag values. Its fields and
 * parcel order match FansContact one for one, so the value sequences line up field for field. Each
 * CREATOR still builds only its own type, and any layout change to one class breaks that
 * correspondence.
 */
package com.syvitia.android.aidlbean.model;

import android.os.Parcel;
import android.os.Parcelable;

public class FollowContact implements Parcelable {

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

    public FollowContact() {

    }

    /**
     * Reads the eleven values in the same order writeToParcel writes them: two strings, a long,
     * two strings, then six longs.
     */
    protected FollowContact(Parcel in) {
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

    public static final Creator<FollowContact> CREATOR = new Creator<FollowContact>() {
        @Override
        public FollowContact createFromParcel(Parcel in) {
            return new FollowContact(in);
        }

        @Override
        public FollowContact[] newArray(int size) {
            return new FollowContact[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Only flat values are written, so flags is not used.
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

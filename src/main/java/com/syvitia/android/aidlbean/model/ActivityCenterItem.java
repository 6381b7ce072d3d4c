/*
 * Carries one activity-center entry across an Android Parcel: writeToParcel flattens the nine
 * fields, and the Parcel constructor, reached through CREATOR, reads them back. Both sides must
 * use exactly the same order and types, four longs, four strings, then one long, or every later
 * field is misread.
 */
package com.syvitia.android.aidlbean.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ActivityCenterItem implements Parcelable {

    /**
     * 唯一标识
     */
    public long iActivityId;
    /**
     * 活动状态，0：未上架，1：上架
     */
    public long iStatus;
    /**
     * 开始时间戳
     */
    public long iBeginTime;
    /**
     * 结束时间戳
     */
    public long iEndTime;
    /**
     * 活动名字
     */
    public String pcName;
    /**
     * 活动标题
     */
    public String pcTitle;
    /**
     * 活动图片url
     */
    public String pcImgUrl;
    /**
     * 活动跳转参数
     */
    public String pcJumpParam;
    /**
     * 上架时间戳
     */
    public long iShelveTime;


    public ActivityCenterItem() {
    }

    /**
     * Mirrors writeToParcel field by field; a null string written there comes back from readString
     * as null, so the string fields may be null after unparcelling.
     */
    protected ActivityCenterItem(Parcel in) {
        iActivityId = in.readLong();
        iStatus = in.readLong();
        iBeginTime = in.readLong();
        iEndTime = in.readLong();
        pcName = in.readString();
        pcTitle = in.readString();
        pcImgUrl = in.readString();
        pcJumpParam = in.readString();
        iShelveTime = in.readLong();
    }

    /**
     * newArray only allocates; its slots stay null until filled.
     */
    public static final Creator<ActivityCenterItem> CREATOR = new Creator<ActivityCenterItem>() {
        @Override
        public ActivityCenterItem createFromParcel(Parcel in) {
            return new ActivityCenterItem(in);
        }

        @Override
        public ActivityCenterItem[] newArray(int size) {
            return new ActivityCenterItem[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Adding a field means putting it at the same position here and in the Parcel constructor;
     * iShelveTime is last in both.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(iActivityId);
        dest.writeLong(iStatus);
        dest.writeLong(iBeginTime);
        dest.writeLong(iEndTime);
        dest.writeString(pcName);
        dest.writeString(pcTitle);
        dest.writeString(pcImgUrl);
        dest.writeString(pcJumpParam);
        dest.writeLong(iShelveTime);
    }
}

/*
 * Packs one timeline entry into a Parcel and rebuilds it in the same field order: author strings,
 * a timestamp, flags and an embedded array of ChallengeComment. The nested comments go out through
 * writeTypedArray and come back through ChallengeComment.CREATOR, so the element type must stay
 * ChallengeComment on both sides. iCommentCount and iTotalCommentCount are plain longs carried
 * alongside the array, and nothing here ties either of them to the array length.
 */
package com.syvitia.android.aidlbean.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ChallengeTimeLineInfo implements Parcelable {

    public String llTimeLineId;
    public String pcContent;
    public String pcUserName;
    public String pcNickName;
    public String pcSmallHeadImg;
    public long iCreateTime;
    public String pcClientId;
    public long iIdentityFlag;
    public long iCommentCount;
    /**
     * Null comes back as null and an empty array comes back empty. The array's own stored length,
     * not iCommentCount, decides how many elements are read.
     */
    public ChallengeComment[] ptCommentList;
    public long iTotalCommentCount;


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.llTimeLineId);
        dest.writeString(this.pcContent);
        dest.writeString(this.pcUserName);
        dest.writeString(this.pcNickName);
        dest.writeString(this.pcSmallHeadImg);
        dest.writeLong(this.iCreateTime);
        dest.writeString(this.pcClientId);
        dest.writeLong(this.iIdentityFlag);
        dest.writeLong(this.iCommentCount);
        dest.writeTypedArray(this.ptCommentList, flags);
        dest.writeLong(this.iTotalCommentCount);
    }

    public ChallengeTimeLineInfo() {
    }

    /**
     * Must mirror writeToParcel field for field. It is protected, so outside code rebuilds entries
     * through CREATOR.
     */
    protected ChallengeTimeLineInfo(Parcel in) {
        this.llTimeLineId = in.readString();
        this.pcContent = in.readString();
        this.pcUserName = in.readString();
        this.pcNickName = in.readString();
        this.pcSmallHeadImg = in.readString();
        this.iCreateTime = in.readLong();
        this.pcClientId = in.readString();
        this.iIdentityFlag = in.readLong();
        this.iCommentCount = in.readLong();
        this.ptCommentList = in.createTypedArray(ChallengeComment.CREATOR);
        this.iTotalCommentCount = in.readLong();
    }

    public static final Creator<ChallengeTimeLineInfo> CREATOR = new Creator<ChallengeTimeLineInfo>() {
        @Override
        public ChallengeTimeLineInfo createFromParcel(Parcel source) {
            return new ChallengeTimeLineInfo(source);
        }

        @Override
        public ChallengeTimeLineInfo[] newArray(int size) {
            return new ChallengeTimeLineInfo[size];
        }
    };
}

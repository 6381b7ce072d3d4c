/*
 * Parcels a challenge list request for one user: a user name string and three longs for the get
 * flag, skip count and challenge status, all after the base Request fields. The Parcel constructor
 * reads the string, then the flag, skip and status, the same sequence writeToParcel writes.
 * Instances from the no-arg constructor start with a null name and all longs at 0.
 */
package com.syvitia.android.aidlbean.request;

import android.os.Parcel;
import android.os.Parcelable;

public class GetUserChallengeListRequest extends Request {

    public static final Parcelable.Creator<GetUserChallengeListRequest> CREATOR = new Parcelable.Creator<GetUserChallengeListRequest>() {
        public GetUserChallengeListRequest createFromParcel(Parcel source) {
            return new GetUserChallengeListRequest(source);
        }

        public GetUserChallengeListRequest[] newArray(int size) {
            return new GetUserChallengeListRequest[size];
        }
    };

    public         String pcUserName;              // 主播的usename
    /**
     * Values outside those listed are sent unchanged, because this class does no range check.
     */
    public         long   iGetFlag;               // 获取标志,0代表获取所有该主播发起和关联的挑战 ，1 代表获取所有该主播可以关联的挑战,3 备用0否
    public         long   iSkip;                     // 过滤数
    /**
     * Left at 0 by default, the value described as not used here.
     */
    public         long   iChallengeStatus;       // 挑战的状态： 0此处无用，取挑战信息中的挑战状态信息,
                                                  // 1 随时可以点歌
                                                  // 2 可以点歌可以淘汰
                                                  // 3 已经结束

    public GetUserChallengeListRequest() {
    }

    /**
     * The three longs carry no tags in the Parcel, so a swap among flag, skip and status would
     * pass silently with wrong values.
     */
    protected GetUserChallengeListRequest(Parcel in) {
        super(in);
        this.pcUserName = in.readString();
        this.iGetFlag = in.readLong();
        this.iSkip = in.readLong();
        this.iChallengeStatus = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.pcUserName);
        dest.writeLong(this.iGetFlag);
        dest.writeLong(this.iSkip);
        dest.writeLong(this.iChallengeStatus);
    }
}

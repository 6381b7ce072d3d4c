/*
 * Packs a timeline query into a Parcel: a type, paging values iSkip and iTake, a challenge id and
 * a user name. Base Request data is handled first by the super calls, then the three longs, then
 * the two strings. The Parcel constructor and writeToParcel must keep that order. CREATOR rebuilds
 * instances on the receiving side.
 */
package com.syvitia.android.aidlbean.request;

import android.os.Parcel;
import android.os.Parcelable;

public class GetChallengeTimeLineReq extends Request {
    public long iTimeLineType;//时间线类型：0:关注、1:最新、2:合拍、推荐
    public long iSkip;
    public long iTake;
    public String llChallengeId;
    public String pcUserName;

    public GetChallengeTimeLineReq(){

    }


    /**
     * The longs come before the strings, mirroring writeToParcel. With iSkip=0 and iTake=20 the
     * reader gets 0 and 20 back. Swapping these two reads would page from 20 and take 0.
     */
    protected GetChallengeTimeLineReq(Parcel in) {
        super(in);
        iTimeLineType = in.readLong();
        iSkip = in.readLong();
        iTake = in.readLong();
        llChallengeId = in.readString();
        pcUserName = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeLong(iTimeLineType);
        dest.writeLong(iSkip);
        dest.writeLong(iTake);
        dest.writeString(llChallengeId);
        dest.writeString(pcUserName);
    }

    public static final Parcelable.Creator<GetChallengeTimeLineReq> CREATOR = new Parcelable.Creator<GetChallengeTimeLineReq>() {
        @Override
        public GetChallengeTimeLineReq createFromParcel(Parcel in) {
            return new GetChallengeTimeLineReq(in);
        }

        @Override
        public GetChallengeTimeLineReq[] newArray(int size) {
            return new GetChallengeTimeLineReq[size];
        }
    };
}

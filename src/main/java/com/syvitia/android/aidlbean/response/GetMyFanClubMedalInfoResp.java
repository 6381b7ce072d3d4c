/*
 * Carries a fan-club medal query result across a Parcel as a Response subclass. It adds a nested
 * FanMedalInfo, a status, a display nickname and three long counters. CREATOR rebuilds instances
 * through the protected Parcel constructor. That constructor must read the fields in exactly the
 * order writeToParcel writes them, after the Response base fields.
 */
package com.syvitia.android.aidlbean.response;

import android.os.Parcel;

import com.syvitia.android.aidlbean.model.FanMedalInfo;

public class GetMyFanClubMedalInfoResp extends Response {

    public long iFansCountLimit;
    public int  iStatus;
    public FanMedalInfo  tMyFanMedalInfo;
    public String pcVerifyShowNickName;

    public long  iNeedCostChangeCard;        //修改粉丝卡的消费虾币
    public long  iLeftChangeCardCount;
    public static final Creator<GetMyFanClubMedalInfoResp> CREATOR = new Creator<GetMyFanClubMedalInfoResp>() {
        @Override
        public GetMyFanClubMedalInfoResp createFromParcel(Parcel in) {
            return new GetMyFanClubMedalInfoResp(in);
        }

        @Override
        public GetMyFanClubMedalInfoResp[] newArray(int size) {
            return new GetMyFanClubMedalInfoResp[size];
        }
    };
    /**
     * Allocates an empty FanMedalInfo so that a newly built response always has a medal object to
     * fill in before it is parceled.
     */
    public GetMyFanClubMedalInfoResp() {
        tMyFanMedalInfo = new FanMedalInfo();
    }

    protected GetMyFanClubMedalInfoResp(Parcel in) {
        super(in);

        // The nested medal comes first in the stream, not in declaration order. readParcelable can
        // yield null when null was written, so unlike the default constructor this path can leave
        // the medal null. The FanMedalInfo class loader is used to locate its creator.
        tMyFanMedalInfo = in.readParcelable(FanMedalInfo.class.getClassLoader());
        iStatus = in.readInt();
        pcVerifyShowNickName = in.readString();
        iLeftChangeCardCount = in.readLong();
        iNeedCostChangeCard = in.readLong();
        iFansCountLimit = in.readLong();

    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);

        // Keep this sequence mirrored in the Parcel constructor. Swapping iLeftChangeCardCount and
        // iNeedCostChangeCard here alone would quietly exchange their values on the receiving
        // side, because both are longs.
        dest.writeParcelable(tMyFanMedalInfo, flags);
        dest.writeInt(iStatus);
        dest.writeString(pcVerifyShowNickName);
        dest.writeLong(iLeftChangeCardCount);
        dest.writeLong(iNeedCostChangeCard);
        dest.writeLong(iFansCountLimit);


    }
}

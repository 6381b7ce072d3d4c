/*
 * Carries a challenge-list query through an Android Parcel, such as an AIDL call. The base Request
 * data goes first, then the status, skip, tag id and sort type in one fixed order, and the Parcel
 * constructor reads them back in that same order. CREATOR is the hook Parcel uses to rebuild the
 * object on the receiving side.
 */
package com.syvitia.android.aidlbean.request;

import android.os.Parcel;
import android.os.Parcelable;

public class GetChallengeListRequest extends Request {
    public long iChallengeStatus;   //0：创建(准备)；1:进行中；2：已过期(删除)；3：下线；4:报名中;5:已结束
    public long iSkip;
    public String llTagId;
    public long iSortType;          //常规：0 热门：1 最新:2

    /**
     * Leaves every long at 0 and llTagId null until the caller sets them.
     */
    public GetChallengeListRequest(){

    }


    /**
     * Reads must mirror writeToParcel exactly, because Parcel keeps no field names. If iSkip=20
     * and iSortType=1 are written, reading iSortType before iSkip would give 1 and 20 instead.
     */
    protected GetChallengeListRequest(Parcel in) {
        super(in);
        iChallengeStatus = in.readLong();
        iSkip = in.readLong();
        llTagId = in.readString();
        iSortType = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeLong(iChallengeStatus);
        dest.writeLong(iSkip);
        dest.writeString(llTagId);
        dest.writeLong(iSortType);
    }

    public static final Parcelable.Creator<GetChallengeListRequest> CREATOR = new Parcelable.Creator<GetChallengeListRequest>() {
        @Override
        public GetChallengeListRequest createFromParcel(Parcel in) {
            return new GetChallengeListRequest(in);
        }

        @Override
        public GetChallengeListRequest[] newArray(int size) {
            return new GetChallengeListRequest[size];
        }
    };
}

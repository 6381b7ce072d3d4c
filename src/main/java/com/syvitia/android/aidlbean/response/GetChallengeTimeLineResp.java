/*
 * Parcelable Response for one page of ChallengeTimeLineInfo entries. Unlike
 * GetChallengeListResponse, a total count follows the array, so iTotalCount is written last and
 * must also be read last in the parcel constructor.
 */
package com.syvitia.android.aidlbean.response;

import android.os.Parcel;

import com.syvitia.android.aidlbean.model.ChallengeTimeLineInfo;

public class GetChallengeTimeLineResp extends Response {
    public long iSkip;
    public long iNextSkip;
    /**
     * Both iCount and iTotalCount are plain longs supplied by the writer; neither is checked
     * against the array length here.
     */
    public long iCount;
    public ChallengeTimeLineInfo[] ptChallengeTimeLineInfoList;
    public long iTotalCount;

    public GetChallengeTimeLineResp(){}

    protected GetChallengeTimeLineResp(Parcel parcel) {
        super(parcel);
        iSkip = parcel.readLong();
        iNextSkip = parcel.readLong();
        iCount = parcel.readLong();
        ptChallengeTimeLineInfoList = parcel.createTypedArray(ChallengeTimeLineInfo.CREATOR);
        // Reading this before the array would consume bytes that belong to the array.
        iTotalCount = parcel.readLong();
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);
        parcel.writeLong(iSkip);
        parcel.writeLong(iNextSkip);
        parcel.writeLong(iCount);
        parcel.writeTypedArray(ptChallengeTimeLineInfoList, flags);
        parcel.writeLong(iTotalCount);
    }

    public static final Creator<GetChallengeTimeLineResp> CREATOR = new Creator<GetChallengeTimeLineResp>() {
        @Override
        public GetChallengeTimeLineResp createFromParcel(Parcel parcel) {
            return new GetChallengeTimeLineResp(parcel);
        }

        @Override
        public GetChallengeTimeLineResp[] newArray(int size) {
            return new GetChallengeTimeLineResp[size];
        }
    };
}

/*
 * Parcelable Response for a challenge's detail view: the main ChallengeInfo, a comment page, a
 * history list, a timeline list, and several totals and offsets. Each list is written as a long
 * followed by its typed array, and four trailing longs close the record. The parcel constructor
 * must read the eleven fields in exactly this order after the superclass part. Reordering or
 * inserting a field on only one side shifts every later read, so each later value would come from
 * the wrong bytes.
 */
package com.syvitia.android.aidlbean.response;

import android.os.Parcel;

import com.syvitia.android.aidlbean.model.ChallengeComment;
import com.syvitia.android.aidlbean.model.ChallengeInfo;
import com.syvitia.android.aidlbean.model.ChallengeTimeLineInfo;

public class GetChallengeDetailResponse extends Response {
    public ChallengeInfo tChallengeInfo                             = new ChallengeInfo();
    /**
     * Parceled separately from ptCommentList, as is iTotalCommentCount; the shown code keeps
     * neither in line with the array length.
     */
    public long iCommentCount;
    public ChallengeComment[] ptCommentList;
    public long iHistoryChallengeInfoCount;
    public ChallengeInfo[] ptHistoryChallengeInfoList;
    public long iChallengeTimeLineInfoCount;
    public ChallengeTimeLineInfo[] ptChallengeTimeLineInfoList;
    public long iTotalCommentCount;
    public long iHistoryChallengeInfoNextSkip;
    public long iTotalChallengeTimeLineInfoCount;
    public long iMyStarRating;

    public GetChallengeDetailResponse(){}

    protected GetChallengeDetailResponse(Parcel parcel) {
        super(parcel);
        tChallengeInfo = parcel.readParcelable(ChallengeInfo.class.getClassLoader());
        iCommentCount = parcel.readLong();
        ptCommentList = parcel.createTypedArray(ChallengeComment.CREATOR);
        iHistoryChallengeInfoCount = parcel.readLong();
        // Each element is rebuilt with ChallengeInfo.CREATOR. This is the same type as
        // tChallengeInfo, but it is read as a typed array rather than through readParcelable, so
        // no class name is stored per element.
        ptHistoryChallengeInfoList = parcel.createTypedArray(ChallengeInfo.CREATOR);
        iChallengeTimeLineInfoCount = parcel.readLong();
        ptChallengeTimeLineInfoList = parcel.createTypedArray(ChallengeTimeLineInfo.CREATOR);
        iTotalCommentCount = parcel.readLong();
        iHistoryChallengeInfoNextSkip = parcel.readLong();
        iTotalChallengeTimeLineInfoCount = parcel.readLong();
        iMyStarRating = parcel.readLong();
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);
        parcel.writeParcelable(tChallengeInfo, flags);
        parcel.writeLong(iCommentCount);
        parcel.writeTypedArray(ptCommentList, flags);
        parcel.writeLong(iHistoryChallengeInfoCount);
        parcel.writeTypedArray(ptHistoryChallengeInfoList, flags);
        parcel.writeLong(iChallengeTimeLineInfoCount);
        parcel.writeTypedArray(ptChallengeTimeLineInfoList, flags);
        parcel.writeLong(iTotalCommentCount);
        parcel.writeLong(iHistoryChallengeInfoNextSkip);
        parcel.writeLong(iTotalChallengeTimeLineInfoCount);
        parcel.writeLong(iMyStarRating);
    }

    public static final Creator<GetChallengeDetailResponse> CREATOR = new Creator<GetChallengeDetailResponse>() {
        @Override
        public GetChallengeDetailResponse createFromParcel(Parcel parcel) {
            return new GetChallengeDetailResponse(parcel);
        }

        @Override
        public GetChallengeDetailResponse[] newArray(int size) {
            return new GetChallengeDetailResponse[size];
        }
    };
}

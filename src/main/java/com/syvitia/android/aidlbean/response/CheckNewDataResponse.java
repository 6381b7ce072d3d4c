/*
 * Carries seven long counters and flags across a Parcel after the base Response fields. Each value
 * is a fixed eight-byte slot with no name, so the read order in the Parcel constructor must mirror
 * writeToParcel exactly; for example, swapping the two iInteractMsgCount reads would silently
 * exchange the like and comment values.
 */
package com.syvitia.android.aidlbean.response;

import android.os.Parcel;
import android.os.Parcelable;

public class CheckNewDataResponse extends Response {

    public long iResult;
    public long iMissionNotifyFlag;
    public long iPlatformMissionNotifyCount;
    public long iAnchorMissionNotifyCount;
    public long iTiroMissionNotifyCount;
    public long iInteractMsgCountLike;
    public long iInteractMsgCountComment;

    public CheckNewDataResponse(){}

    protected CheckNewDataResponse(Parcel in) {
        super(in);
        iResult = in.readLong();
        iMissionNotifyFlag = in.readLong();
        iPlatformMissionNotifyCount = in.readLong();
        iAnchorMissionNotifyCount = in.readLong();
        iTiroMissionNotifyCount = in.readLong();
        iInteractMsgCountLike = in.readLong();
        iInteractMsgCountComment = in.readLong();
    }

    public static final Parcelable.Creator<CheckNewDataResponse> CREATOR = new Parcelable.Creator<CheckNewDataResponse>() {
        @Override
        public CheckNewDataResponse createFromParcel(Parcel in) {
            return new CheckNewDataResponse(in);
        }

        @Override
        public CheckNewDataResponse[] newArray(int size) {
            return new CheckNewDataResponse[size];
        }
    };

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);
        parcel.writeLong(iResult);
        parcel.writeLong(iMissionNotifyFlag);
        parcel.writeLong(iPlatformMissionNotifyCount);
        parcel.writeLong(iAnchorMissionNotifyCount);
        parcel.writeLong(iTiroMissionNotifyCount);
        parcel.writeLong(iInteractMsgCountLike);
        // A new field must be added here and in the Parcel constructor at the same position, or
        // every later read shifts.
        parcel.writeLong(iInteractMsgCountComment);
    }
}

/*
 * Parcelable Response carrying a list of HistoryVideoItem entries with an int count. Both are
 * written after the superclass fields and read back in the same order by the parcel constructor.
 */
package com.syvitia.android.aidlbean.response;

import android.os.Parcel;

import com.syvitia.android.aidlbean.model.HistoryVideoItem;

public class GetChallengeVideoListResp extends Response {
    public int iVideoCount;
    public HistoryVideoItem[] ptVideoList;

    public GetChallengeVideoListResp(){}

    protected GetChallengeVideoListResp(Parcel parcel) {
        super(parcel);
        // This count is an int, not a long as in the sibling responses, so both sides must keep to
        // readInt and writeInt. Mixing a long with an int would misalign the array that follows.
        iVideoCount = parcel.readInt();
        ptVideoList = parcel.createTypedArray(HistoryVideoItem.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);
        parcel.writeInt(iVideoCount);
        parcel.writeTypedArray(ptVideoList, flags);
    }

    public static final Creator<GetChallengeVideoListResp> CREATOR = new Creator<GetChallengeVideoListResp>() {
        @Override
        public GetChallengeVideoListResp createFromParcel(Parcel parcel) {
            return new GetChallengeVideoListResp(parcel);
        }

        @Override
        public GetChallengeVideoListResp[] newArray(int size) {
            return new GetChallengeVideoListResp[size];
        }
    };
}

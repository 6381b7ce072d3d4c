/*
 * Parcelable Response for a collection listing that carries both a HistoryVideoItem array and a
 * ClipInfo array, each preceded by its own count, with a minimum timestamp at the end.
 * writeToParcel and the parcel constructor use the same order: type, video count, video array,
 * clip count, clip array, timestamp.
 */
package com.syvitia.android.aidlbean.response;

import android.os.Parcel;

import com.syvitia.android.aidlbean.model.ClipInfo;
import com.syvitia.android.aidlbean.model.HistoryVideoItem;

public class GetCollectListResponse  extends Response {
    public long iVideoType;
    public long iVideoListCount;
    public HistoryVideoItem[] ptVideoList;
    public long iClipListCount;
    public ClipInfo[] ptClipList;
    public long iMinCollectTimeStamp;

    public GetCollectListResponse(){}

    protected GetCollectListResponse(Parcel parcel) {
        super(parcel);
        iVideoType = parcel.readLong();
        iVideoListCount = parcel.readLong();
        ptVideoList = parcel.createTypedArray(HistoryVideoItem.CREATOR);
        iClipListCount = parcel.readLong();
        // Either array arrives as null when the writer left it null, independently of the other
        // array and of its count field.
        ptClipList = parcel.createTypedArray(ClipInfo.CREATOR);
        iMinCollectTimeStamp = parcel.readLong();
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);
        parcel.writeLong(iVideoType);
        parcel.writeLong(iVideoListCount);
        parcel.writeTypedArray(ptVideoList, flags);
        parcel.writeLong(iClipListCount);
        parcel.writeTypedArray(ptClipList, flags);
        parcel.writeLong(iMinCollectTimeStamp);
    }

    public static final Creator<GetCollectListResponse> CREATOR = new Creator<GetCollectListResponse>() {
        @Override
        public GetCollectListResponse createFromParcel(Parcel parcel) {
            return new GetCollectListResponse(parcel);
        }

        @Override
        public GetCollectListResponse[] newArray(int size) {
            return new GetCollectListResponse[size];
        }
    };
}

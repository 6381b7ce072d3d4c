/*
 * Carries receive-side stream addresses as a Parcelable Response. It holds a resolution string
 * with a SKBuiltinString_t list, a list of RecvRtmpResolution entries, and a default resolution
 * with its own SKBuiltinString_t list. It also holds studio, SDK, user and channel identifiers,
 * and each array is preceded by its count. The stream order differs from the declaration order, so
 * the Parcel constructor and writeToParcel define the layout and must be changed together.
 */
package com.syvitia.android.aidlbean.response;

import android.os.Parcel;

import com.syvitia.android.aidlbean.model.RecvRtmpResolution;
import com.syvitia.android.aidlbean.model.SKBuiltinString_t;

public class GetRecvRtmpByResolutionResp extends Response {

    public String pcRecvRtmpByResolution;
    public long  iRecvRtmpCount;
    public SKBuiltinString_t[] ptRecvRtmpList;
    public String pcChannelId;
    public long     iLiveSdkType;
    public long     iStudioId;
    public int iUid;
    public int iAnchorUid;
    public String pcSdkKey;

    public long iRecvRtmpResolutionCount;
    public RecvRtmpResolution[] ptRecvRtmpResolutionList;

    public String pcDefaultRecvRtmpResolution;
    public long iDefaultRecvRtmpCount;
    public SKBuiltinString_t[] ptDefaultRecvRtmp;

    public static final Creator<GetRecvRtmpByResolutionResp> CREATOR = new Creator<GetRecvRtmpByResolutionResp>() {
        @Override
        public GetRecvRtmpByResolutionResp createFromParcel(Parcel in) {
            return new GetRecvRtmpByResolutionResp(in);
        }

        @Override
        public GetRecvRtmpByResolutionResp[] newArray(int size) {
            return new GetRecvRtmpByResolutionResp[size];
        }
    };

    public GetRecvRtmpByResolutionResp() {
    }

    protected GetRecvRtmpByResolutionResp(Parcel in) {
        super(in);
        // Reads iStudioId before iLiveSdkType and pcSdkKey before pcChannelId, matching
        // writeToParcel rather than the field declarations. iUid and iAnchorUid are ints,
        // separated by the two strings.
        pcRecvRtmpByResolution = in.readString();
        iRecvRtmpCount = in.readLong();
        ptRecvRtmpList = in.createTypedArray(SKBuiltinString_t.CREATOR);
        iStudioId = in.readLong();
        iLiveSdkType = in.readLong();
        iUid = in.readInt();
        pcSdkKey = in.readString();
        pcChannelId = in.readString();
        iAnchorUid = in.readInt();
        iRecvRtmpResolutionCount = in.readLong();
        ptRecvRtmpResolutionList = in.createTypedArray(RecvRtmpResolution.CREATOR);
        pcDefaultRecvRtmpResolution = in.readString();
        iDefaultRecvRtmpCount = in.readLong();
        // Like the other two typed arrays here, this comes back null if a null array was written.
        ptDefaultRecvRtmp = in.createTypedArray(SKBuiltinString_t.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Write sequence: string, long, array, long, long, int, string, string, int, long, array,
        // string, long, array. The two adjacent longs and the two adjacent strings would swap
        // silently if reordered on one side only.
        dest.writeString(pcRecvRtmpByResolution);
        dest.writeLong(iRecvRtmpCount);
        dest.writeTypedArray(ptRecvRtmpList,flags);
        dest.writeLong(iStudioId);
        dest.writeLong(iLiveSdkType);
        dest.writeInt(iUid);
        dest.writeString(pcSdkKey);
        dest.writeString(pcChannelId);
        dest.writeInt(iAnchorUid);
        dest.writeLong(iRecvRtmpResolutionCount);
        dest.writeTypedArray(ptRecvRtmpResolutionList,flags);
        dest.writeString(pcDefaultRecvRtmpResolution);
        dest.writeLong(iDefaultRecvRtmpCount);
        dest.writeTypedArray(ptDefaultRecvRtmp,flags);
    }
}

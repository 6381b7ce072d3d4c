/*
 * Delivers pre-start live configuration as a Parcelable Response. It groups three typed arrays, of
 * SKBuiltinString_t, ClarityInfo and LiveTag entries, each preceded by its own long count. Three
 * long flags and a cover string follow. Unparceling runs through CREATOR into the protected
 * constructor, which must consume the ten fields in the exact order writeToParcel produces them,
 * after the base Response fields.
 */
package com.syvitia.android.aidlbean.response;

import android.os.Parcel;

import com.syvitia.android.aidlbean.model.ClarityInfo;
import com.syvitia.android.aidlbean.model.LiveTag;
import com.syvitia.android.aidlbean.model.SKBuiltinString_t;

public class GetPreStartLiveConfResp extends Response {

    public long iSpeedCount;
    public SKBuiltinString_t[] ptSpeedRtmpList;
    public long        iClarityCount;
    public ClarityInfo[] ptClarityList;
    public long iTagCount;
    public LiveTag[]  ptTagList;
    public long       iLiveSdkType;
    public long      iSupportFHD;
    public long      iGlobalIDFlag;
    public String   pcLastLiveCover;


    public static final Creator<GetPreStartLiveConfResp> CREATOR = new Creator<GetPreStartLiveConfResp>() {
        @Override
        public GetPreStartLiveConfResp createFromParcel(Parcel in) {
            return new GetPreStartLiveConfResp(in);
        }

        @Override
        public GetPreStartLiveConfResp[] newArray(int size) {
            return new GetPreStartLiveConfResp[size];
        }
    };

    public GetPreStartLiveConfResp() {
    }

    protected GetPreStartLiveConfResp(Parcel in) {
        super(in);
        iSpeedCount = in.readLong();
        // Each array read here returns null rather than an empty array when the writer passed
        // null, so ptSpeedRtmpList, ptClarityList and ptTagList each need a null check before use.
        ptSpeedRtmpList = in.createTypedArray(SKBuiltinString_t.CREATOR);
        iClarityCount = in.readLong();
        ptClarityList = in.createTypedArray(ClarityInfo.CREATOR);
        iTagCount = in.readLong();
        ptTagList = in.createTypedArray(LiveTag.CREATOR);
        iLiveSdkType = in.readLong();
        iSupportFHD = in.readLong();
        iGlobalIDFlag = in.readLong();
        pcLastLiveCover = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Every count is written just before its array; moving a count away from its array on one
        // side would shift all later reads.
        dest.writeLong(iSpeedCount);
        dest.writeTypedArray(ptSpeedRtmpList, flags);
        dest.writeLong(iClarityCount);
        dest.writeTypedArray(ptClarityList, flags);
        dest.writeLong(iTagCount);
        dest.writeTypedArray(ptTagList, flags);
        // The three trailing longs share one type, so any reordering must be applied both here and
        // in the constructor, or the values swap silently.
        dest.writeLong(iLiveSdkType);
        dest.writeLong(iSupportFHD);
        dest.writeLong(iGlobalIDFlag);
        dest.writeString(pcLastLiveCover);
    }
}

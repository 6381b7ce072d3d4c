/*
 * Parcels a live-language list result. After the Response superclass part come iLiveLangCount and
 * the typed LiveLang array, and the protected constructor used by CREATOR reads them back in that
 * order.
 */
package com.syvitia.android.aidlbean.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.syvitia.android.aidlbean.model.LiveLang;

public class GetLiveLangListResp extends Response {

    public long iLiveLangCount;//语言个数
    public LiveLang[] ptLiveLangList;//直播语言列表

    /**
     * constructor
     */
    public GetLiveLangListResp() {
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeLong(this.iLiveLangCount);
        // iLiveLangCount is not derived from this array, so the pair is only as consistent as the
        // code that filled them.
        dest.writeTypedArray(this.ptLiveLangList, flags);
    }

    protected GetLiveLangListResp(Parcel in) {
        super(in);
        this.iLiveLangCount = in.readLong();
        // Yields null when the sender passed a null array.
        this.ptLiveLangList = in.createTypedArray(LiveLang.CREATOR);
    }

    public static final Parcelable.Creator<GetLiveLangListResp> CREATOR = new Parcelable.Creator<GetLiveLangListResp>() {
        @Override
        public GetLiveLangListResp createFromParcel(Parcel source) {
            return new GetLiveLangListResp(source);
        }

        @Override
        public GetLiveLangListResp[] newArray(int size) {
            return new GetLiveLangListResp[size];
        }
    };
}

/*
 * Parcels a studio message keyword list request that adds no fields of its own, so its Parcel form
 * is exactly the base Request fields. CREATOR, the Parcel constructor and writeToParcel only
 * delegate to the base class.
 */
package com.syvitia.android.aidlbean.request;

import android.os.Parcel;
import android.os.Parcelable;

public class GetStudioMsgKeywordListRequest extends Request {
    public static final Parcelable.Creator<GetStudioMsgKeywordListRequest> CREATOR = new Parcelable.Creator<GetStudioMsgKeywordListRequest>() {
        public GetStudioMsgKeywordListRequest createFromParcel(Parcel source) {
            return new GetStudioMsgKeywordListRequest(source);
        }

        public GetStudioMsgKeywordListRequest[] newArray(int size) {
            return new GetStudioMsgKeywordListRequest[size];
        }
    };

    public GetStudioMsgKeywordListRequest() {
    }

    protected GetStudioMsgKeywordListRequest(Parcel in) {
        super(in);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Any field added here must be written after super and read at the same position in the
        // Parcel constructor.
        super.writeToParcel(dest, flags);
    }
}

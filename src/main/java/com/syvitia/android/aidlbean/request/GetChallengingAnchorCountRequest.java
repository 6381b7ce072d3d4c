/*
 * Adds no fields of its own, so its Parcel layout is just the base Request's. CREATOR still
 * rebuilds it as this type rather than as a plain Request.
 */
package com.syvitia.android.aidlbean.request;

import android.os.Parcel;
import android.os.Parcelable;

public class GetChallengingAnchorCountRequest extends Request {

    public GetChallengingAnchorCountRequest(){

    }


    protected GetChallengingAnchorCountRequest(Parcel in) {
        super(in);
    }

    /**
     * Only delegates to the base class. Any field added later must be written here and read in the
     * Parcel constructor in the same position.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }

    public static final Parcelable.Creator<GetChallengingAnchorCountRequest> CREATOR = new Parcelable.Creator<GetChallengingAnchorCountRequest>() {
        @Override
        public GetChallengingAnchorCountRequest createFromParcel(Parcel in) {
            return new GetChallengingAnchorCountRequest(in);
        }

        @Override
        public GetChallengingAnchorCountRequest[] newArray(int size) {
            return new GetChallengingAnchorCountRequest[size];
        }
    };
}

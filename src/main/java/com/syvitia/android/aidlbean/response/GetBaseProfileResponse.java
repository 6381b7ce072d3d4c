/*
 * Wraps one BaseUserInfo in a Parcelable Response: writeToParcel appends it after the superclass
 * fields, and the parcel constructor that CREATOR calls reads it back in the same order.
 */
package com.syvitia.android.aidlbean.response;

import android.os.Parcel;

import com.syvitia.android.aidlbean.model.BaseUserInfo;

public class GetBaseProfileResponse extends Response {
    public BaseUserInfo tUserInfo   = new BaseUserInfo();

    public GetBaseProfileResponse(){}

    protected GetBaseProfileResponse(Parcel parcel) {
        super(parcel);
        // Replaces the default object set by the field initializer; if null was written, tUserInfo
        // ends up null here.
        tUserInfo = parcel.readParcelable(BaseUserInfo.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);
        parcel.writeParcelable(tUserInfo, flags);
    }

    public static final Creator<GetBaseProfileResponse> CREATOR = new Creator<GetBaseProfileResponse>() {
        @Override
        public GetBaseProfileResponse createFromParcel(Parcel parcel) {
            return new GetBaseProfileResponse(parcel);
        }

        @Override
        public GetBaseProfileResponse[] newArray(int size) {
            return new GetBaseProfileResponse[size];
        }
    };

}

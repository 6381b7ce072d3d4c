/*
 * Wraps one SKBuiltinString_t value, tEmail, in a Parcelable response that writes the base
 * Response fields first and the nested object second.
 */
package com.syvitia.android.aidlbean.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.syvitia.android.aidlbean.model.SKBuiltinString_t;

public class CheckEmailResponse extends Response {

    public SKBuiltinString_t tEmail = new SKBuiltinString_t();

    public CheckEmailResponse(){}

    protected CheckEmailResponse(Parcel in) {
        super(in);
        // Overwrites the default instance from the field initializer; a null written on the other
        // side comes back as null, not as an empty object.
        tEmail = in.readParcelable(SKBuiltinString_t.class.getClassLoader());
    }

    public static final Parcelable.Creator<CheckEmailResponse> CREATOR = new Parcelable.Creator<CheckEmailResponse>() {
        @Override
        public CheckEmailResponse createFromParcel(Parcel in) {
            return new CheckEmailResponse(in);
        }

        @Override
        public CheckEmailResponse[] newArray(int size) {
            return new CheckEmailResponse[size];
        }
    };

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);
        parcel.writeParcelable(tEmail, flags);
    }
}

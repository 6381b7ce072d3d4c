/*
 * Parcels one SKBuiltinString_t, tNickName, behind the base Response fields, and the read in the
 * Parcel constructor matches the single writeParcelable call.
 */
package com.syvitia.android.aidlbean.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.syvitia.android.aidlbean.model.SKBuiltinString_t;

public class CheckNickNameResponse extends Response {

    public SKBuiltinString_t tNickName = new SKBuiltinString_t();

    public CheckNickNameResponse(){}

    protected CheckNickNameResponse(Parcel in) {
        super(in);
        // Overwrites the field's default instance; if null was written the result is null, and the
        // class loader is what lets the nested Parcelable be rebuilt.
        tNickName = in.readParcelable(SKBuiltinString_t.class.getClassLoader());
    }

    public static final Parcelable.Creator<CheckNickNameResponse> CREATOR = new Parcelable.Creator<CheckNickNameResponse>() {
        @Override
        public CheckNickNameResponse createFromParcel(Parcel in) {
            return new CheckNickNameResponse(in);
        }

        @Override
        public CheckNickNameResponse[] newArray(int size) {
            return new CheckNickNameResponse[size];
        }
    };

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);
        parcel.writeParcelable(tNickName, flags);
    }
}

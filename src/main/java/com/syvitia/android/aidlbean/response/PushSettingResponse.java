/*
 * Parcels a push-setting reply that adds no fields of its own, so only the inherited Response data
 * travels.
 */
package com.syvitia.android.aidlbean.response;

import android.os.Parcel;
import android.os.Parcelable;

public class PushSettingResponse extends Response {

    public static final Parcelable.Creator<PushSettingResponse> CREATOR = new Parcelable.Creator<PushSettingResponse>() {
        @Override public PushSettingResponse createFromParcel(Parcel source) { return new PushSettingResponse(source); }

        @Override public PushSettingResponse[] newArray(int size) { return new PushSettingResponse[size]; }
    };

    public PushSettingResponse() {}

    /**
     * The body adds nothing beyond super(in), but CREATOR needs this constructor to rebuild this
     * subclass rather than the base type.
     */
    protected PushSettingResponse(Parcel in) {
        super(in);

    }

    /**
     * Writes only the base fields, matching the constructor's single super call.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);

    }
}

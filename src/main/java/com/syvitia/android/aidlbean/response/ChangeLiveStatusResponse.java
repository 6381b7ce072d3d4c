/*
 * Moves a single LiveStatus result across a Parcel after the base Response fields, and reads it
 * back in the order writeToParcel writes it.
 */
package com.syvitia.android.aidlbean.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.syvitia.android.aidlbean.model.LiveStatus;

public class ChangeLiveStatusResponse extends Response {

    public LiveStatus tLiveStatus = new LiveStatus();

    public ChangeLiveStatusResponse(){}

    protected ChangeLiveStatusResponse(Parcel in) {
        super(in);
        // Replaces the default new LiveStatus() with whatever was written, which is null when a
        // null tLiveStatus was parceled; the class loader lets the nested type be found.
        tLiveStatus = in.readParcelable(LiveStatus.class.getClassLoader());
    }

    public static final Parcelable.Creator<ChangeLiveStatusResponse> CREATOR = new Parcelable.Creator<ChangeLiveStatusResponse>() {
        @Override
        public ChangeLiveStatusResponse createFromParcel(Parcel in) {
            return new ChangeLiveStatusResponse(in);
        }

        @Override
        public ChangeLiveStatusResponse[] newArray(int size) {
            return new ChangeLiveStatusResponse[size];
        }
    };

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);
        parcel.writeParcelable(tLiveStatus, flags);
    }
}

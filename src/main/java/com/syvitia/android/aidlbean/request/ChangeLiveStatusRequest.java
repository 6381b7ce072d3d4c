/*
 * Carries one LiveStatus object. writeToParcel writes the base Request data and then the nested
 * parcelable, and the Parcel constructor reads them back in that order.
 */
package com.syvitia.android.aidlbean.request;

import android.os.Parcel;

import com.syvitia.android.aidlbean.model.LiveStatus;

public class ChangeLiveStatusRequest extends Request {
    /**
     * Requests built with the no-argument constructor start with a non-null instance to write.
     */
    public LiveStatus tLiveStatus = new LiveStatus();

    public ChangeLiveStatusRequest() {
    }

    protected ChangeLiveStatusRequest(Parcel in) {
        super(in);
        // This replaces the default instance, so a null written on the sending side leaves
        // tLiveStatus null. LiveStatus's class loader is passed so that its creator can be found.
        this.tLiveStatus = in.readParcelable(LiveStatus.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeParcelable(this.tLiveStatus, flags);
    }

    public static final Creator<ChangeLiveStatusRequest> CREATOR = new Creator<ChangeLiveStatusRequest>() {
        @Override
        public ChangeLiveStatusRequest createFromParcel(Parcel source) {
            return new ChangeLiveStatusRequest(source);
        }

        @Override
        public ChangeLiveStatusRequest[] newArray(int size) {
            return new ChangeLiveStatusRequest[size];
        }
    };
}

/*
 * Parcelable response wrapping a single InteractInfo after the base Response fields.
 */
package com.syvitia.android.aidlbean.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.syvitia.android.aidlbean.model.InteractInfo;

public class InteractResponse extends Response {
    /**
     * Defaults to an empty InteractInfo for responses built directly. Unparcelling replaces it,
     * and it becomes null if null was written.
     */
    public InteractInfo tInteractInfo = new InteractInfo();

    public InteractResponse() {}

    protected InteractResponse(Parcel in) {
        super(in);
        // Passes InteractInfo's own class loader so the nested Parcelable class can be resolved
        // when it is read.
        tInteractInfo = in.readParcelable(InteractInfo.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeParcelable(tInteractInfo, flags);
    }

    public static final Parcelable.Creator<InteractResponse> CREATOR = new Parcelable.Creator<InteractResponse>() {
        @Override
        public InteractResponse createFromParcel(Parcel in) {
            return new InteractResponse(in);
        }

        @Override
        public InteractResponse[] newArray(int size) {
            return new InteractResponse[size];
        }
    };
}

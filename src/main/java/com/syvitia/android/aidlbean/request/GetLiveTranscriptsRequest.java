/*
 * Parcels a transcript request identified by a studio ID and an event ID, both longs, appended
 * after the base Request data.
 */
package com.syvitia.android.aidlbean.request;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Get a live copy
 */
public class GetLiveTranscriptsRequest extends Request {

    public long iStudioId; /* *< Studio ID */

    public long iEventId; /* *< Event ID */

    public GetLiveTranscriptsRequest() {

    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // The studio ID comes before the event ID here and in the Parcel constructor. Fields left
        // unset go out as 0 because the no-arg constructor assigns nothing.
        dest.writeLong(this.iStudioId);
        dest.writeLong(this.iEventId);
    }

    protected GetLiveTranscriptsRequest(Parcel in) {
        super(in);
        this.iStudioId = in.readLong();
        this.iEventId = in.readLong();
    }

    public static final Parcelable.Creator<GetLiveTranscriptsRequest> CREATOR = new Parcelable.Creator<GetLiveTranscriptsRequest>() {
        @Override
        public GetLiveTranscriptsRequest createFromParcel(Parcel source) {
            // Delegates to the protected constructor, which holds the matching read order.
            return new GetLiveTranscriptsRequest(source);
        }

        @Override
        public GetLiveTranscriptsRequest[] newArray(int size) {
            return new GetLiveTranscriptsRequest[size];
        }
    };
}

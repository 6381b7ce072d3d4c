/*
 * Adds one long, iPropId, to the base Request payload. writeToParcel writes it after the base
 * fields, and the Parcel constructor, reached through CREATOR, reads it back from that same
 * position.
 */
package com.syvitia.android.aidlbean.request;

import android.os.Parcel;

public class BuyAnchorPropRequest extends Request {

    public long iPropId;

    public BuyAnchorPropRequest() {
    }

    /**
     * super(in) must run first so that the stream position lines up with the base fields that
     * writeToParcel wrote before iPropId.
     */
    protected BuyAnchorPropRequest(Parcel in) {
        super(in);
        iPropId = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeLong(this.iPropId);
    }

    public static final Creator<BuyAnchorPropRequest> CREATOR = new Creator<BuyAnchorPropRequest>() {
        @Override
        public BuyAnchorPropRequest createFromParcel(Parcel source) {
            return new BuyAnchorPropRequest(source);
        }

        @Override
        public BuyAnchorPropRequest[] newArray(int size) {
            return new BuyAnchorPropRequest[size];
        }
    };
}

/*
 * Moves three long values for a subscribe call through a Parcel. writeToParcel appends them after
 * the Request base data, and the protected constructor, reached through CREATOR, reads them back
 * in the identical order.
 */
package com.syvitia.android.aidlbean.request;

public class SubscribeAnchorRequest extends com.syvitia.android.aidlbean.request.Request implements android.os.Parcelable {

    public long iStudioId;
    public long iSubType;
    public long iFollow;

    @Override
    public void writeToParcel(android.os.Parcel out, int flags) {
        super.writeToParcel(out, flags);
        // A long takes eight bytes in the Parcel, so every value must be read back with readLong;
        // reading one as an int would misalign all later values.
        out.writeLong(iStudioId);
        out.writeLong(iSubType);
        out.writeLong(iFollow);
    }

    public SubscribeAnchorRequest() {
    }

    protected SubscribeAnchorRequest(android.os.Parcel in) {
        super(in);
        this.iStudioId = in.readLong();
        this.iSubType = in.readLong();
        this.iFollow = in.readLong();
    }

    public static final android.os.Parcelable.Creator<SubscribeAnchorRequest> CREATOR = new android.os.Parcelable.Creator<SubscribeAnchorRequest>() {
        @Override
        public SubscribeAnchorRequest createFromParcel(android.os.Parcel source) {
            return new SubscribeAnchorRequest(source);
        }

        @Override
        public SubscribeAnchorRequest[] newArray(int size) {
            return new SubscribeAnchorRequest[size];
        }
    };
}

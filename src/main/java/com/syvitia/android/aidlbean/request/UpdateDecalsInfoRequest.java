/*
 * Parcels three long values for an emoji entry after the Request base data. The protected
 * constructor restores them in the same order, and CREATOR is the entry point Android uses to call
 * it.
 */
package com.syvitia.android.aidlbean.request;

public class UpdateDecalsInfoRequest extends com.syvitia.android.aidlbean.request.Request implements android.os.Parcelable {
    public long iEmojiID;
    public long iStatus;
    public long iSource;

    @Override
    public void writeToParcel(android.os.Parcel out, int flags) {
        super.writeToParcel(out, flags);
        out.writeLong(iEmojiID);
        out.writeLong(iStatus);
        out.writeLong(iSource);
    }

    public UpdateDecalsInfoRequest() {
    }

    /**
     * Reads the same three longs in the order writeToParcel wrote them, once super(in) has
     * consumed the base data; any mismatch here leaves later reads at the wrong offset.
     */
    protected UpdateDecalsInfoRequest(android.os.Parcel in) {
        super(in);
        this.iEmojiID = in.readLong();
        this.iStatus = in.readLong();
        this.iSource = in.readLong();
    }

    public static final android.os.Parcelable.Creator<UpdateDecalsInfoRequest> CREATOR = new android.os.Parcelable.Creator<UpdateDecalsInfoRequest>() {
        @Override
        public UpdateDecalsInfoRequest createFromParcel(android.os.Parcel source) {
            return new UpdateDecalsInfoRequest(source);
        }

        @Override
        public UpdateDecalsInfoRequest[] newArray(int size) {
            return new UpdateDecalsInfoRequest[size];
        }
    };
}

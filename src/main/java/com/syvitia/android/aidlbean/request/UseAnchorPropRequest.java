/*
 * Sends a prop id and a use flag, both long, through a Parcel after the Request base data. They
 * are rebuilt in the same order by the protected constructor that CREATOR calls.
 */
package com.syvitia.android.aidlbean.request;

public class UseAnchorPropRequest extends Request implements android.os.Parcelable {

    public long iPropId;
    public long iPropUseFlag;

    @Override
    public void writeToParcel(android.os.Parcel out, int flags) {
        super.writeToParcel(out, flags);
        out.writeLong(iPropId);
        out.writeLong(iPropUseFlag);
    }

    public UseAnchorPropRequest() {
    }

    /**
     * Without super(in) first, the base data written by super.writeToParcel would be read into
     * iPropId and iPropUseFlag.
     */
    protected UseAnchorPropRequest(android.os.Parcel in) {
        super(in);
        this.iPropId = in.readLong();
        this.iPropUseFlag = in.readLong();
    }

    public static final android.os.Parcelable.Creator<UseAnchorPropRequest> CREATOR = new android.os.Parcelable.Creator<UseAnchorPropRequest>() {
        @Override
        public UseAnchorPropRequest createFromParcel(android.os.Parcel source) {
            return new UseAnchorPropRequest(source);
        }

        @Override
        public UseAnchorPropRequest[] newArray(int size) {
            return new UseAnchorPropRequest[size];
        }
    };
}

/*
 * Has no fields of its own. Both Parcel methods only delegate to Request, and CREATOR rebuilds the
 * object through the protected constructor.
 */
package com.syvitia.android.aidlbean.request;

public class VoipNewChannelReq extends com.syvitia.android.aidlbean.request.Request implements android.os.Parcelable {


    @Override
    public void writeToParcel(android.os.Parcel out, int flags) {
        // The layout therefore matches the base class exactly; any new field must be written after
        // this call and read after super(in).
        super.writeToParcel(out, flags);
    }

    public VoipNewChannelReq() {
    }

    protected VoipNewChannelReq(android.os.Parcel in) {
        super(in);
    }

    public static final android.os.Parcelable.Creator<VoipNewChannelReq> CREATOR = new android.os.Parcelable.Creator<VoipNewChannelReq>() {
        @Override
        public VoipNewChannelReq createFromParcel(android.os.Parcel source) {
            return new VoipNewChannelReq(source);
        }

        @Override
        public VoipNewChannelReq[] newArray(int size) {
            return new VoipNewChannelReq[size];
        }
    };
}

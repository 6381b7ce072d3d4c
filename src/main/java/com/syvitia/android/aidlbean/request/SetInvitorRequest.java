/*
 * Parcelable request with an invite code string and a long iOp after the base Request header, in
 * that order on both sides.
 */
package com.syvitia.android.aidlbean.request;

import android.os.Parcel;

/**
 * 设置邀请码
 */
public class SetInvitorRequest extends Request {

    public String pcInviteCode;
    public long iOp;

    /**
     * pcInviteCode starts null and iOp 0; a null code is written and read back as null.
     */
    public SetInvitorRequest() {
    }

    protected SetInvitorRequest(Parcel in) {
        super(in);
        pcInviteCode = in.readString();
        iOp = in.readLong();
    }

    public static final Creator<SetInvitorRequest> CREATOR = new Creator<SetInvitorRequest>() {
        @Override
        public SetInvitorRequest createFromParcel(Parcel in) {
            return new SetInvitorRequest(in);
        }

        @Override
        public SetInvitorRequest[] newArray(int size) {
            return new SetInvitorRequest[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(pcInviteCode);
        dest.writeLong(iOp);
    }
}

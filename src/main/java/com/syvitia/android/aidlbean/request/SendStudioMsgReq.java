/*
 * Parcelable request carrying a count and a typed array of StudioMicroMsgRequest after the base
 * Request header, in that order on both sides.
 */
package com.syvitia.android.aidlbean.request;

import android.os.Parcel;

import com.syvitia.android.aidlbean.model.StudioMicroMsgRequest;

/**
 * SendStudioMsgReq
 */
public class SendStudioMsgReq extends Request {

    public long iCount;
    public StudioMicroMsgRequest[] ptList;

    public SendStudioMsgReq() {
    }

    protected SendStudioMsgReq(Parcel in) {
        super(in);
        iCount = in.readLong();
        // Elements are rebuilt through StudioMicroMsgRequest.CREATOR, and a null ptList comes back
        // null. iCount is parceled as its own value and is not taken from the array length.
        ptList = in.createTypedArray(StudioMicroMsgRequest.CREATOR);
    }

    public static final Creator<SendStudioMsgReq> CREATOR = new Creator<SendStudioMsgReq>() {
        @Override
        public SendStudioMsgReq createFromParcel(Parcel in) {
            return new SendStudioMsgReq(in);
        }

        @Override
        public SendStudioMsgReq[] newArray(int size) {
            return new SendStudioMsgReq[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeLong(iCount);
        // writeTypedArray writes the length and then each element, or -1 for a null array.
        dest.writeTypedArray(ptList, flags);
    }
}

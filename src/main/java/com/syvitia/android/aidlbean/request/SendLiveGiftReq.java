/*
 * Parcelable request of six longs appended to the base Request header. Each side lists them as
 * iStudioId, iGiftId, iNums, iIndex, iGroupCount, iForceSend. Since all six are longs, Parcel
 * cannot detect a mismatch, so a change in one list must be repeated in the other.
 */
package com.syvitia.android.aidlbean.request;

import android.os.Parcel;

/**
 * SendLiveGiftReq
 */
public class SendLiveGiftReq extends Request {

    public long iStudioId;
    public long iGiftId;
    public long iNums;
    public long iIndex;
    public long iGroupCount;
    public long iForceSend;

    public SendLiveGiftReq() {
    }

    protected SendLiveGiftReq(Parcel in) {
        super(in);
        iStudioId = in.readLong();
        iGiftId = in.readLong();
        iNums = in.readLong();
        iIndex = in.readLong();
        iGroupCount = in.readLong();
        iForceSend = in.readLong();
    }

    public static final Creator<SendLiveGiftReq> CREATOR = new Creator<SendLiveGiftReq>() {
        @Override
        public SendLiveGiftReq createFromParcel(Parcel in) {
            return new SendLiveGiftReq(in);
        }

        @Override
        public SendLiveGiftReq[] newArray(int size) {
            return new SendLiveGiftReq[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each writeLong adds 8 bytes, so this subclass adds 48 bytes after the header.
        super.writeToParcel(dest, flags);
        dest.writeLong(iStudioId);
        dest.writeLong(iGiftId);
        dest.writeLong(iNums);
        dest.writeLong(iIndex);
        dest.writeLong(iGroupCount);
        dest.writeLong(iForceSend);
    }
}

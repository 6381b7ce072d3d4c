/*
 * Parcelable request with three longs following the base Request header, written and read in the
 * same order.
 */
package com.syvitia.android.aidlbean.request;

import android.os.Parcel;

/**
 * SendLiveStickerReq
 */
public class SendLiveStickerReq extends Request {

    public long iStudioId;
    public long iStickerId;
    public long iToUin;

    /**
     * All three ids are 0 and the header is null until assigned.
     */
    public SendLiveStickerReq() {
    }

    protected SendLiveStickerReq(Parcel in) {
        super(in);
        iStudioId = in.readLong();
        iStickerId = in.readLong();
        iToUin = in.readLong();
    }

    public static final Creator<SendLiveStickerReq> CREATOR = new Creator<SendLiveStickerReq>() {
        @Override
        public SendLiveStickerReq createFromParcel(Parcel in) {
            return new SendLiveStickerReq(in);
        }

        @Override
        public SendLiveStickerReq[] newArray(int size) {
            return new SendLiveStickerReq[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writing the header first matches the reading constructor, which calls super(in) before
        // the longs; otherwise the first long would be read from header bytes.
        super.writeToParcel(dest, flags);
        dest.writeLong(iStudioId);
        dest.writeLong(iStickerId);
        dest.writeLong(iToUin);
    }
}

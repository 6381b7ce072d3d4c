/*
 * Parcelable request that holds two long ids and a string after the base Request fields.
 * writeToParcel writes them, and the Parcel constructor, called through CREATOR, restores them in
 * the same order.
 */
package com.syvitia.android.aidlbean.request;

import android.os.Parcel;
import android.os.Parcelable;

public class EnterStudioReq extends Request {
    public long iStudioId;					//livestudioId
    public long iVideoId;					//videoId
    public String pcLinkId;                 //主持人连麦ID

    public EnterStudioReq(){
    }

    protected EnterStudioReq(Parcel in) {
        super(in);
        // Reads must follow the write sequence long, long, string. Reordering them, or changing a
        // readLong to readInt, would shift every later field.
        iStudioId = in.readLong();
        iVideoId = in.readLong();
        pcLinkId = in.readString();
    }

    public static final Parcelable.Creator<EnterStudioReq> CREATOR = new Parcelable.Creator<EnterStudioReq>() {
        @Override
        public EnterStudioReq createFromParcel(Parcel in) {
            return new EnterStudioReq(in);
        }

        @Override
        public EnterStudioReq[] newArray(int size) {
            return new EnterStudioReq[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeLong(iStudioId);
        dest.writeLong(iVideoId);
        dest.writeString(pcLinkId);
    }
}

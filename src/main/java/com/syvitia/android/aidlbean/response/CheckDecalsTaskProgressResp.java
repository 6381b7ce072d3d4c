/*
 * Parcels a progress result of two longs around a string, after the base Response fields. Reading
 * and writing must stay in the same long, string, long order, since swapping them would shift
 * every value that follows.
 */
package com.syvitia.android.aidlbean.response;

import android.os.Parcel;
import android.os.Parcelable;

public class CheckDecalsTaskProgressResp extends Response {
    public long	 iEmojiID;
    public String pcProgressDec;
    public long	 iStatus;

    public CheckDecalsTaskProgressResp(){}

    protected CheckDecalsTaskProgressResp(Parcel in) {
        super(in);
        iEmojiID = in.readLong();
        // readString returns null when a null pcProgressDec was written, so callers should not
        // assume text.
        pcProgressDec = in.readString();
        iStatus = in.readLong();
    }

    public static final Parcelable.Creator<CheckDecalsTaskProgressResp> CREATOR = new Parcelable.Creator<CheckDecalsTaskProgressResp>() {
        @Override
        public CheckDecalsTaskProgressResp createFromParcel(Parcel in) {
            return new CheckDecalsTaskProgressResp(in);
        }

        @Override
        public CheckDecalsTaskProgressResp[] newArray(int size) {
            return new CheckDecalsTaskProgressResp[size];
        }
    };

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);
        parcel.writeLong(iEmojiID);
        parcel.writeString(pcProgressDec);
        parcel.writeLong(iStatus);
    }
}

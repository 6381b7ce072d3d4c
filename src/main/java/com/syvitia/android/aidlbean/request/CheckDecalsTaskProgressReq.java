/*
 * Sends one long, iEmojiID, after the base Request fields and restores it through CREATOR in the
 * same slot.
 */
package com.syvitia.android.aidlbean.request;

import android.os.Parcel;

public class CheckDecalsTaskProgressReq extends Request {


    public long iEmojiID;

    public CheckDecalsTaskProgressReq() {
    }

    /**
     * The base fields are read first through super(in). Reading iEmojiID before them would pick up
     * a base field's bytes instead.
     */
    protected CheckDecalsTaskProgressReq(Parcel in) {
        super(in);
        iEmojiID = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeLong(iEmojiID);
    }

    public static final Creator<CheckDecalsTaskProgressReq> CREATOR = new Creator<CheckDecalsTaskProgressReq>() {
        @Override
        public CheckDecalsTaskProgressReq createFromParcel(Parcel source) {
            return new CheckDecalsTaskProgressReq(source);
        }

        @Override
        public CheckDecalsTaskProgressReq[] newArray(int size) {
            return new CheckDecalsTaskProgressReq[size];
        }
    };
}

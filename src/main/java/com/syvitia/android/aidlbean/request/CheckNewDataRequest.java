/*
 * Sends one int, iType, after the base Request fields and reads it back through CREATOR.
 */
package com.syvitia.android.aidlbean.request;

import android.os.Parcel;

public class CheckNewDataRequest extends Request {
    public int iType;

    public CheckNewDataRequest() {
    }

    protected CheckNewDataRequest(Parcel in) {
        super(in);
        // This must stay readInt to match writeInt. readLong would consume more bytes than were
        // written.
        iType = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(iType);
    }

    public static final Creator<CheckNewDataRequest> CREATOR = new Creator<CheckNewDataRequest>() {
        @Override
        public CheckNewDataRequest createFromParcel(Parcel source) {
            return new CheckNewDataRequest(source);
        }

        @Override
        public CheckNewDataRequest[] newArray(int size) {
            return new CheckNewDataRequest[size];
        }
    };
}

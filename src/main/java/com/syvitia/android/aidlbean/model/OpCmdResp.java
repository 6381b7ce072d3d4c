/*
 * Holds a command ID and its result code, and moves them through a Parcel as two ints, iCmdId
 * first in both directions.
 */
package com.syvitia.android.aidlbean.model;

import android.os.Parcel;
import android.os.Parcelable;

public class OpCmdResp implements Parcelable {

    public int iCmdId;
    public int iRet;

    public OpCmdResp() {
    }

    protected OpCmdResp(Parcel in) {
        iCmdId = in.readInt();
        iRet = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(iCmdId);
        dest.writeInt(iRet);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * OpCmdRespList's createTypedArray uses this to rebuild each array element.
     */
    public static final Creator<OpCmdResp> CREATOR = new Creator<OpCmdResp>() {
        @Override
        public OpCmdResp createFromParcel(Parcel in) {
            return new OpCmdResp(in);
        }

        @Override
        public OpCmdResp[] newArray(int size) {
            return new OpCmdResp[size];
        }
    };
}

/*
 * Parcels a medal operation result as an operation type, a count and a list of medal ids, after
 * the base Response fields.
 */
package com.syvitia.android.aidlbean.response;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 勋章操作返回结果值
 */

public class OpMyMedalResp extends Response {
    public static final Parcelable.Creator<OpMyMedalResp> CREATOR = new Parcelable.Creator<OpMyMedalResp>() {
        @Override
        public OpMyMedalResp createFromParcel(Parcel source) {
            return new OpMyMedalResp(source);
        }

        @Override
        public OpMyMedalResp[] newArray(int size) {
            return new OpMyMedalResp[size];
        }
    };

    public long iOpType;//操作类型
    public long iCount;
    /**
     * The no-arg constructor leaves this null. For a null array writeLongArray writes a length of
     * -1, and createLongArray then returns null. iCount is parceled on its own and is not taken
     * from this array's length.
     */
    public long[] piMedalIdList;

    public OpMyMedalResp() {
    }

    protected OpMyMedalResp(Parcel in) {
        super(in);
        iOpType = in.readLong();
        iCount = in.readLong();
        piMedalIdList = in.createLongArray();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeLong(iOpType);
        dest.writeLong(iCount);
        dest.writeLongArray(piMedalIdList);
    }
}

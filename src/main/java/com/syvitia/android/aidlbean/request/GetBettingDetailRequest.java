/*
 * Parcelable request with a string id and a long iAnchroUin after the base Request fields. Both
 * are serialized and restored in the same order.
 */
package com.syvitia.android.aidlbean.request;

import android.os.Parcel;
import android.os.Parcelable;

public class GetBettingDetailRequest extends Request {
    public String llBettingId;      //竞猜ID
    public long iAnchroUin;         //主播ID

    public GetBettingDetailRequest(){
    }

    protected GetBettingDetailRequest(Parcel in) {
        super(in);
        // The string is read first and the long second, exactly as written. Reversing them would
        // misread both values.
        llBettingId = in.readString();
        iAnchroUin = in.readLong();
    }

    public static final Parcelable.Creator<GetBettingDetailRequest> CREATOR = new Parcelable.Creator<GetBettingDetailRequest>() {
        @Override
        public GetBettingDetailRequest createFromParcel(Parcel in) {
            return new GetBettingDetailRequest(in);
        }

        @Override
        public GetBettingDetailRequest[] newArray(int size) {
            return new GetBettingDetailRequest[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(llBettingId);
        dest.writeLong(iAnchroUin);
    }
}

/*
 * Request subclass that describes a new betting: a title, begin and end times, an option count and
 * the option array. Parent fields come first on both sides, and this class's fields follow in
 * declaration order.
 */
package com.syvitia.android.aidlbean.request;

import android.os.Parcel;

import com.syvitia.android.aidlbean.model.BettingOption;

public class AddBettingRequest extends Request {
    public String                 pcTitle;
    public long                   iBeginTime;
    public long                   iEndTime;
    /**
     * Sent as its own int. Nothing here derives it from ptBettingOptionList or checks it against
     * that array, so callers must keep the two consistent.
     */
    public int                    iBettingOptionCount;
    public BettingOption[]        ptBettingOptionList;

    public AddBettingRequest() {
    }

    protected AddBettingRequest(Parcel in) {
        super(in);
        pcTitle                         = in.readString();
        iBeginTime                      = in.readLong();
        iEndTime                        = in.readLong();
        iBettingOptionCount             = in.readInt();
        // createTypedArray sizes the array from the length written by writeTypedArray, not from
        // iBettingOptionCount. A null array round-trips as null.
        ptBettingOptionList             = in.createTypedArray(BettingOption.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(pcTitle);
        dest.writeLong(iBeginTime);
        dest.writeLong(iEndTime);
        dest.writeInt(iBettingOptionCount);
        dest.writeTypedArray(ptBettingOptionList, flags);
    }

    public static final Creator<AddBettingRequest> CREATOR = new Creator<AddBettingRequest>() {
        @Override
        public AddBettingRequest createFromParcel(Parcel in) {
            return new AddBettingRequest(in);
        }

        @Override
        public AddBettingRequest[] newArray(int size) {
            return new AddBettingRequest[size];
        }
    };
}

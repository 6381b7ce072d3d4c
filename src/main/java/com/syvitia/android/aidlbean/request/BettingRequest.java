/*
 * Request subclass that places a bet: a string betting id, a double amount and the chosen option
 * as an int, written after the parent's fields and read back in that order. The amount travels as
 * a double with no rounding or range check here, so its precision is whatever the caller sets.
 */
package com.syvitia.android.aidlbean.request;

import android.os.Parcel;

public class BettingRequest extends Request {
    public String   llId;
    public double   dAmount;
    public int      iChosenOption;

    public BettingRequest() {
    }

    protected BettingRequest(Parcel in) {
        super(in);
        llId = in.readString();
        dAmount = in.readDouble();
        iChosenOption = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(llId);
        dest.writeDouble(dAmount);
        dest.writeInt(iChosenOption);
    }

    public static final Creator<BettingRequest> CREATOR = new Creator<BettingRequest>() {
        @Override
        public BettingRequest createFromParcel(Parcel in) {
            return new BettingRequest(in);
        }

        @Override
        public BettingRequest[] newArray(int size) {
            return new BettingRequest[size];
        }
    };
}

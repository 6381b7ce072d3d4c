/*
 * Request subclass that names a betting by a string id and carries its options with a separate
 * count, plus the chosen option as an int. After the parent's fields, both sides use the order id,
 * count, option array, chosen option.
 */
package com.syvitia.android.aidlbean.request;

import android.os.Parcel;

import com.syvitia.android.aidlbean.model.BettingOption;

public class AnnounceBettingRequest extends Request {

    public String                 llId;
    public int                    iBettingOptionCount;
    public BettingOption[]        ptBettingOptionList;
    /**
     * Sent after the array, so its position in the Parcel depends on the array's encoded size.
     * Both read and write must keep it last.
     */
    public int                    iChosenOption;

    public AnnounceBettingRequest() {
    }

    protected AnnounceBettingRequest(Parcel in) {
        super(in);
        llId                = in.readString();
        iBettingOptionCount = in.readInt();
        ptBettingOptionList = in.createTypedArray(BettingOption.CREATOR);
        iChosenOption       = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(llId);
        dest.writeInt(iBettingOptionCount);
        dest.writeTypedArray(ptBettingOptionList, flags);
        dest.writeInt(iChosenOption);
    }

    public static final Creator<AnnounceBettingRequest> CREATOR = new Creator<AnnounceBettingRequest>() {
        @Override
        public AnnounceBettingRequest createFromParcel(Parcel in) {
            return new AnnounceBettingRequest(in);
        }

        @Override
        public AnnounceBettingRequest[] newArray(int size) {
            return new AnnounceBettingRequest[size];
        }
    };
}

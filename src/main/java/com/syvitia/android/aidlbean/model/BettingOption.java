/*
 * Describes one choice in a wager as a Parcelable: its ID, answer text and decimal odds. The three
 * fields are written and read in the same order so the option can travel inside BettingInfo's
 * array.
 */
package com.syvitia.android.aidlbean.model;

import android.os.Parcel;
import android.os.Parcelable;

public class BettingOption implements Parcelable {
    public long iOptionId;//选项id
    public String pcOptionContent;//答案内容
    public double dOdds;//小数赔率

    public static final Creator<BettingOption> CREATOR = new Creator<BettingOption>() {
        @Override
        public BettingOption createFromParcel(Parcel in) {
            return new BettingOption(in);
        }

        @Override
        public BettingOption[] newArray(int size) {
            return new BettingOption[size];
        }
    };

    public BettingOption() {
    }

    /**
     * Must read long, string, double in writeToParcel's order, because BettingInfo's parcel
     * depends on each element taking exactly this data.
     */
    protected BettingOption(Parcel in) {
        iOptionId = in.readLong();
        pcOptionContent = in.readString();
        dOdds = in.readDouble();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeLong(iOptionId);
        parcel.writeString(pcOptionContent);
        parcel.writeDouble(dOdds);
    }
}

/*
 * Packs iType, pcKeyWord, iSkip and iTake after the base Request fields. The Parcel constructor,
 * reached through CREATOR, reads them back in that same order.
 */
package com.syvitia.android.aidlbean.request;

import android.os.Parcel;

public class ChallengeTagSearchRequest extends Request {


    public long iType;
    public String pcKeyWord;
    public long iSkip;
    public long iTake;

    public ChallengeTagSearchRequest() {
    }

    /**
     * The string sits between longs, so the order matters here. Reading pcKeyWord before iType
     * would misread the stream and shift every later field.
     */
    protected ChallengeTagSearchRequest(Parcel in) {
        super(in);
        iType = in.readLong();
        pcKeyWord = in.readString();
        iSkip = in.readLong();
        iTake = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeLong(iType);
        // A null pcKeyWord is written as a null marker and comes back as null.
        dest.writeString(pcKeyWord);
        dest.writeLong(iSkip);
        dest.writeLong(iTake);
    }

    public static final Creator<ChallengeTagSearchRequest> CREATOR = new Creator<ChallengeTagSearchRequest>() {
        @Override
        public ChallengeTagSearchRequest createFromParcel(Parcel source) {
            return new ChallengeTagSearchRequest(source);
        }

        @Override
        public ChallengeTagSearchRequest[] newArray(int size) {
            return new ChallengeTagSearchRequest[size];
        }
    };
}

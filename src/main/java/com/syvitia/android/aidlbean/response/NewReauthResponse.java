/*
 * Parcelable response holding a uin, a byte array named sSessionKey, several long flags, a system
 * time, a long array, a cover string and three server strings. Fields are read in the order
 * writeToParcel writes them, which differs from declaration order.
 */
package com.syvitia.android.aidlbean.response;

import android.os.Parcel;

public class NewReauthResponse extends Response{

    public long iUin;
    public long iFlag;
    public long iFuncFlag;
    public long iSysTime;

    /**
     * The 36-byte default applies only to directly constructed objects. Unparcelling replaces it
     * with whatever array was written, of any length or null.
     */
    public byte[] sSessionKey = new byte[36];

    public String pcLiveCover;

    public String pcWebSvr;
    public String pcFileSvr;
    public String pcIMSvr;

    /**
     * Like sSessionKey, this preset array is replaced on unparcel by createLongArray, so its
     * length comes from the sender.
     */
    public long[] iMonitorFlag = new long[4];

    public NewReauthResponse() {}

    protected NewReauthResponse(Parcel in) {
        super(in);
        iUin = in.readLong();
        sSessionKey = in.createByteArray();
        iFlag = in.readLong();
        iSysTime = in.readLong();
        iMonitorFlag = in.createLongArray();
        pcLiveCover = in.readString();
        // iFuncFlag is read after pcLiveCover here and written after it in writeToParcel. Position
        // in the stream, not declaration order, decides which value lands where.
        iFuncFlag = in.readLong();
        pcWebSvr = in.readString();
        pcFileSvr = in.readString();
        pcIMSvr = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeLong(iUin);
        dest.writeByteArray(sSessionKey);
        dest.writeLong(iFlag);
        dest.writeLong(iSysTime);
        dest.writeLongArray(iMonitorFlag);
        dest.writeString(pcLiveCover);
        dest.writeLong(iFuncFlag);
        dest.writeString(pcWebSvr);
        dest.writeString(pcFileSvr);
        dest.writeString(pcIMSvr);

    }

    public static final Creator<NewReauthResponse> CREATOR = new Creator<NewReauthResponse>() {
        @Override
        public NewReauthResponse createFromParcel(Parcel in) {
            return new NewReauthResponse(in);
        }

        @Override
        public NewReauthResponse[] newArray(int size) {
            return new NewReauthResponse[size];
        }
    };
}

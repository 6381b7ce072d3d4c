/*
 * Writes seven values after the base Request data: six longs, with the string pcQueryLang in fifth
 * place. CREATOR rebuilds them in the same order.
 */
package com.syvitia.android.aidlbean.request;

import android.os.Parcel;

public class ClipListRequest extends Request {

    public long iQueryType;
    public long iSortType;
    public long iGameId;
    public long iSkip;
    public String pcQueryLang;
    public long iTagId;
    public long iQueryFlag;//获取剪辑列表时，需要的标志。

    public ClipListRequest() {
    }

    /**
     * These reads mirror writeToParcel one for one. pcQueryLang is the only value here that can
     * come back null.
     */
    protected ClipListRequest(Parcel in) {
        super(in);
        iQueryType = in.readLong();
        iSortType = in.readLong();
        iGameId = in.readLong();
        iSkip = in.readLong();
        pcQueryLang = in.readString();
        iTagId = in.readLong();
        iQueryFlag = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeLong(this.iQueryType);
        dest.writeLong(this.iSortType);
        dest.writeLong(this.iGameId);
        dest.writeLong(this.iSkip);
        // writeString tolerates null and readString returns it as null, so pcQueryLang needs no
        // default value.
        dest.writeString(this.pcQueryLang);
        dest.writeLong(this.iTagId);
        dest.writeLong(this.iQueryFlag);
    }

    /**
     * newArray returns an array of the requested size with every slot null, ready for the Parcel
     * layer to fill.
     */
    public static final Creator<ClipListRequest> CREATOR = new Creator<ClipListRequest>() {
        @Override
        public ClipListRequest createFromParcel(Parcel source) {
            return new ClipListRequest(source);
        }

        @Override
        public ClipListRequest[] newArray(int size) {
            return new ClipListRequest[size];
        }
    };
}

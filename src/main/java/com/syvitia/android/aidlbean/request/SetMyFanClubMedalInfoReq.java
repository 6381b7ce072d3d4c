/*
 * Parcelable request with two strings around one long after the base Request header, in the order
 * pcShowNickName, iGoodsId, pcRecordId.
 */
package com.syvitia.android.aidlbean.request;

import android.os.Parcel;

public class SetMyFanClubMedalInfoReq extends Request {

    public String pcShowNickName;
    public long iGoodsId;
    public String pcRecordId;

    public SetMyFanClubMedalInfoReq() {
    }

    protected SetMyFanClubMedalInfoReq(Parcel in) {
        super(in);
        pcShowNickName = in.readString();
        iGoodsId = in.readLong();
        // The long sits between the two strings, so the reader must take string, long, string
        // exactly as writeToParcel emits them; a reorder would read string bytes as a long.
        pcRecordId = in.readString();
    }

    public static final Creator<SetMyFanClubMedalInfoReq> CREATOR = new Creator<SetMyFanClubMedalInfoReq>() {
        @Override
        public SetMyFanClubMedalInfoReq createFromParcel(Parcel in) {
            return new SetMyFanClubMedalInfoReq(in);
        }

        @Override
        public SetMyFanClubMedalInfoReq[] newArray(int size) {
            return new SetMyFanClubMedalInfoReq[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(pcShowNickName);
        dest.writeLong(iGoodsId);
        dest.writeString(pcRecordId);
    }
}

/*
 * Flattens one contact search result through a Parcel. Four SKBuiltinString_t wrappers are written
 * first as nested Parcelables, followed by ints, strings and longs. The protected constructor,
 * reached through CREATOR, reads that same sequence, using SKBuiltinString_t's class loader to
 * resolve the nested class names.
 */
package com.syvitia.android.aidlbean.model;

import android.os.Parcel;
import android.os.Parcelable;

public class SearchContactItem implements Parcelable {

    /**
     * The four wrappers start as empty instances, so a newly built item has no null wrapper. The
     * parcel constructor replaces them with whatever was read.
     */
    public SKBuiltinString_t tUserName = new SKBuiltinString_t();
    public SKBuiltinString_t tNickName = new SKBuiltinString_t();
    public SKBuiltinString_t tPYInitial = new SKBuiltinString_t();
    public SKBuiltinString_t tQuanPin = new SKBuiltinString_t();
    public int iSex;
    public String pcSignature;
    public int iNeedVerify;
    public String pcBigImgUrl;
    public String pcSmallImgUrl;
    public long iIdentityFlag;
    public long iFansCount;
    public long iRoomId;
    public long iLiveStatus;

    public SearchContactItem() {
    }

    protected SearchContactItem(Parcel in) {
        // readParcelable returns null if null was written, so after unmarshalling these fields can
        // be null even though their initializers never are.
        tUserName = in.readParcelable(SKBuiltinString_t.class.getClassLoader());
        tNickName = in.readParcelable(SKBuiltinString_t.class.getClassLoader());
        tPYInitial = in.readParcelable(SKBuiltinString_t.class.getClassLoader());
        tQuanPin = in.readParcelable(SKBuiltinString_t.class.getClassLoader());
        // iSex and iNeedVerify are 4-byte ints among 8-byte longs. The read and write calls must
        // keep those widths, or every later field shifts.
        iSex = in.readInt();
        pcSignature = in.readString();
        iNeedVerify = in.readInt();
        pcBigImgUrl = in.readString();
        pcSmallImgUrl = in.readString();
        iIdentityFlag = in.readLong();
        iFansCount = in.readLong();
        iRoomId = in.readLong();
        iLiveStatus = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(tUserName, flags);
        dest.writeParcelable(tNickName, flags);
        dest.writeParcelable(tPYInitial, flags);
        dest.writeParcelable(tQuanPin, flags);
        dest.writeInt(iSex);
        dest.writeString(pcSignature);
        dest.writeInt(iNeedVerify);
        dest.writeString(pcBigImgUrl);
        dest.writeString(pcSmallImgUrl);
        dest.writeLong(iIdentityFlag);
        dest.writeLong(iFansCount);
        dest.writeLong(iRoomId);
        dest.writeLong(iLiveStatus);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SearchContactItem> CREATOR = new Creator<SearchContactItem>() {
        @Override
        public final SearchContactItem[] newArray(int size) {
            return new SearchContactItem[size];
        }

        @Override
        public final SearchContactItem createFromParcel(Parcel in) {
            return new SearchContactItem(in);
        }
    };
}

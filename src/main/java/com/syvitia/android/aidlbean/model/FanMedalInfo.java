/*
 * Parcels a fan medal record, including a nested goods object, for transfer between processes. The
 * parcel order is medal id, goods id, show nickname, goods object, status, then anchor nickname.
 * This differs from the declaration order, so changes must follow writeToParcel rather than the
 * field list.
 */
package com.syvitia.android.aidlbean.model;

import android.os.Parcel;
import android.os.Parcelable;

public class FanMedalInfo implements Parcelable {

    public long iMedalId;
    public String pcShowNickName;
    public long iGoodsId;
    public GoodsInfo tWithGoodsInfo;
    public int iMedalStatus;                         //发勋章用户状态
    public String pcAnchorNickName;                //主播昵称

    /**
     * Default instances get an empty goods object; parceled ones may hold null if null was
     * written.
     */
    public FanMedalInfo () {
        tWithGoodsInfo = new GoodsInfo();
    }

    /**
     * Reads iGoodsId before pcShowNickName to mirror writeToParcel; reading in declaration order
     * instead would put parcel data into the wrong fields.
     */
    protected FanMedalInfo (Parcel in) {
        iMedalId = in.readLong();
        iGoodsId = in.readLong();
        pcShowNickName = in.readString();
        tWithGoodsInfo = in.readParcelable(GoodsInfo.class.getClassLoader());
        // readInt pairs with the writeInt used for this int field; using a long on either side
        // alone would shift every later field.
        iMedalStatus = in.readInt();
        pcAnchorNickName = in.readString();
    }

    public static final Creator<FanMedalInfo> CREATOR = new Creator<FanMedalInfo>() {
        @Override
        public FanMedalInfo createFromParcel(Parcel in) {
            return new FanMedalInfo(in);
        }

        @Override
        public FanMedalInfo[] newArray(int size) {
            return new FanMedalInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(iMedalId);
        dest.writeLong(iGoodsId);
        dest.writeString(pcShowNickName);
        dest.writeParcelable(tWithGoodsInfo, flags);
        dest.writeInt(iMedalStatus);
        dest.writeString(pcAnchorNickName);
    }
}

/*
 * Parcels a user's name and two head image URLs as three strings followed by one int result code,
 * in the same order on both sides.
 */
package com.syvitia.android.aidlbean.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 获取用户信息
 *
 */

public class GetUserHeadImgResp implements Parcelable {

    public String pcUserName;
    public String pcSmallHeadImgUrl;
    public String pcBigHeadImgUrl;
    public int iRet;

    public GetUserHeadImgResp() {
    }

    protected GetUserHeadImgResp(Parcel in) {
        pcUserName = in.readString();
        pcSmallHeadImgUrl = in.readString();
        pcBigHeadImgUrl = in.readString();
        // iRet is read with readInt to match the writeInt in writeToParcel; changing its type to
        // long needs both calls changed together.
        iRet = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(pcUserName);
        dest.writeString(pcSmallHeadImgUrl);
        dest.writeString(pcBigHeadImgUrl);
        dest.writeInt(iRet);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<GetUserHeadImgResp> CREATOR = new Creator<GetUserHeadImgResp>() {
        @Override
        public GetUserHeadImgResp createFromParcel(Parcel in) {
            return new GetUserHeadImgResp(in);
        }

        @Override
        public GetUserHeadImgResp[] newArray(int size) {
            return new GetUserHeadImgResp[size];
        }
    };
}

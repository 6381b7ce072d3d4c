/*
 * Carries one anchor's profile and live stats across a Binder or Bundle boundary as a Parcelable.
 * writeToParcel flattens the fields, and the Parcel constructor, reached through CREATOR, reads
 * them back. Both walk the same thirteen fields in the same order, so that order is the wire
 * layout both sides depend on.
 */
package com.syvitia.android.aidlbean.model;

import android.os.Parcel;
import android.os.Parcelable;

public class AnchorItem implements Parcelable{
    public long iUin;//uin
    public String pcUserName;//用户识别号
    public String pcHeadImg;//大的头像(压缩后的)
    public String pcNickName;//昵称
    public long iStudioId;//工作室ID
    public long iStudioStatus;//工作室状态：0：未开启		1：开启
    public long iLv;
    public long iGlobalIDFlag;//用户全部识别号标识  >0  已启用
    public String pcLangIcon;
    public double dLiveLen;//直播时长 单位：秒
    public double dAcu;
    public double dScore;
    public long iNobilityLevel;

    /**
     * Parcel and Android's unparceling code look up this static field by name to rebuild
     * instances. newArray only allocates the array, leaving each slot null.
     */
    public static final Creator<AnchorItem> CREATOR = new Creator<AnchorItem>() {
        @Override
        public AnchorItem createFromParcel(Parcel in) {
            return new AnchorItem(in);
        }

        @Override
        public AnchorItem[] newArray(int size) {
            return new AnchorItem[size];
        }
    };

    public AnchorItem() {
    }

    /**
     * Reads in exactly the order writeToParcel writes. Adding, removing or moving a field on one
     * side only shifts every later read onto the wrong bytes. A null string written upstream comes
     * back as null.
     */
    protected AnchorItem(Parcel in) {
        iUin = in.readLong();
        pcUserName = in.readString();
        pcHeadImg = in.readString();
        pcNickName = in.readString();
        iStudioId = in.readLong();
        iStudioStatus = in.readLong();
        iLv = in.readLong();
        iGlobalIDFlag = in.readLong();
        pcLangIcon = in.readString();
        dLiveLen = in.readDouble();
        dAcu = in.readDouble();
        dScore = in.readDouble();
        iNobilityLevel = in.readLong();
    }

    /**
     * Zero means the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeLong(iUin);
        parcel.writeString(pcUserName);
        parcel.writeString(pcHeadImg);
        parcel.writeString(pcNickName);
        parcel.writeLong(iStudioId);
        parcel.writeLong(iStudioStatus);
        parcel.writeLong(iLv);
        parcel.writeLong(iGlobalIDFlag);
        parcel.writeString(pcLangIcon);
        parcel.writeDouble(dLiveLen);
        parcel.writeDouble(dAcu);
        parcel.writeDouble(dScore);
        parcel.writeLong(iNobilityLevel);
    }
}

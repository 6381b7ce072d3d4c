/*
 * Flattens one discovery-page icon entry, made of three strings and a long, into a Parcel and
 * rebuilds it through CREATOR. writeToParcel and the Parcel constructor use the same field order,
 * so adding or moving a field means editing both in step; otherwise later fields are read from the
 * wrong positions.
 */
package com.syvitia.android.aidlbean.model;

import android.os.Parcel;
import android.os.Parcelable;

public class DiscoveryPageIcon implements Parcelable {
    public String pcIcon;//发现页圆形icon图片地址
    public String pcName;//发现页圆形icon文字
    public long iJumpPageId;//跳转页ID（例如跳转通用H5页面、今日热点，直播推荐等）
    public String pcJumpParam;//跳转附带参数（0为不跳转，其他根据客户端处理来定义）

    public DiscoveryPageIcon () {

    }

    /**
     * Reads each value in exactly the order writeToParcel wrote it; null strings come back as
     * null.
     */
    protected DiscoveryPageIcon (Parcel in) {
        pcIcon = in.readString();
        pcName = in.readString();
        iJumpPageId = in.readLong();
        pcJumpParam = in.readString();
    }

    /**
     * Android looks up this static CREATOR field by name to rebuild instances from a Parcel, so it
     * must stay public, static and named CREATOR.
     */
    public static final Creator<DiscoveryPageIcon> CREATOR = new Creator<DiscoveryPageIcon>() {
        @Override
        public DiscoveryPageIcon createFromParcel(Parcel in) {
            return new DiscoveryPageIcon(in);
        }

        @Override
        public DiscoveryPageIcon[] newArray(int size) {
            return new DiscoveryPageIcon[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(pcIcon);
        dest.writeString(pcName);
        dest.writeLong(iJumpPageId);
        dest.writeString(pcJumpParam);
    }
}

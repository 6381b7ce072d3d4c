/*
 * Pairs a permission bit set with a title type and moves both through a Parcel, long before int in
 * both directions.
 */
package com.syvitia.android.aidlbean.model;

import android.os.Parcel;
import android.os.Parcelable;

public class PermissionItem implements Parcelable {

    /**
     * Read as a bit set: for example, a value of 6 (binary 110) has bit1 and bit2 set.
     */
    public long iPermissionType; //房间权限类型 bit0:举报 bit1:禁言 bit2:踢人 bit3:黑名单(未实现)bit4:U位(未实现)
    public int iTitleType;   //房间管理类型 0:非管理员 1:房管 2:运营

    public PermissionItem() {
    }

    protected PermissionItem(Parcel in) {
        iPermissionType = in.readLong();
        iTitleType = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(iPermissionType);
        dest.writeInt(iTitleType);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * PermissionList uses this to rebuild each element of its typed array.
     */
    public static final Creator<PermissionItem> CREATOR = new Creator<PermissionItem>() {
        @Override
        public PermissionItem createFromParcel(Parcel in) {
            return new PermissionItem(in);
        }

        @Override
        public PermissionItem[] newArray(int size) {
            return new PermissionItem[size];
        }
    };
}

/*
 * Request subclass with a permission operation type and an anchor account id, two longs written
 * after the parent's fields and read back in the same order. The operation codes are not
 * interpreted here; both values pass through unchanged, and read and write must keep the same
 * order.
 */
package com.syvitia.android.aidlbean.request;

import android.os.Parcel;

public class BettingPermissionRequest extends Request {
    public long     iBettingPermissionType;         // 操作类型
    public long     iAnchorUin;                     // 授予建立赌注权限者uin

    public BettingPermissionRequest() {
    }

    protected BettingPermissionRequest(Parcel in) {
        super(in);
        iBettingPermissionType = in.readLong();
        iAnchorUin = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeLong(iBettingPermissionType);
        dest.writeLong(iAnchorUin);
    }

    public static final Creator<BettingPermissionRequest> CREATOR = new Creator<BettingPermissionRequest>() {
        @Override
        public BettingPermissionRequest createFromParcel(Parcel in) {
            return new BettingPermissionRequest(in);
        }

        @Override
        public BettingPermissionRequest[] newArray(int size) {
            return new BettingPermissionRequest[size];
        }
    };
}

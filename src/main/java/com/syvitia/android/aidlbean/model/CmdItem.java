/*
 * Pairs a command id with a buffer object and parcels both. The id goes as an int, then the buffer
 * via writeParcelable, which stores its class name for lookup on read.
 */
package com.syvitia.android.aidlbean.model;

import android.os.Parcel;
import android.os.Parcelable;

public class CmdItem implements Parcelable {
    public int iCmdId;/// 游戏直播命令字
    public SKBuiltinBuffer_t tCmdBuf = new SKBuiltinBuffer_t();// 命令字内容

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.iCmdId);
        dest.writeParcelable(this.tCmdBuf, flags);
    }

    public CmdItem() {
    }

    protected CmdItem(Parcel in) {
        this.iCmdId = in.readInt();
        // Replaces the initializer's buffer with the one read, which is null if null was written.
        this.tCmdBuf = in.readParcelable(SKBuiltinBuffer_t.class.getClassLoader());
    }

    public static final Creator<CmdItem> CREATOR = new Creator<CmdItem>() {
        @Override
        public CmdItem createFromParcel(Parcel source) {
            return new CmdItem(source);
        }

        @Override
        public CmdItem[] newArray(int size) {
            return new CmdItem[size];
        }
    };
}

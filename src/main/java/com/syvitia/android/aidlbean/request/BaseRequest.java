/*
 * Parcelable header holding a session key, an account, a device ID, the client version, the device
 * type, the scene, a sequence number, a reserved wrapped string and four monitor flags.
 * writeToParcel and the Parcel constructor walk the fields in declaration order, so every field
 * change must be made on both sides at the same position.
 */
package com.syvitia.android.aidlbean.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.syvitia.android.aidlbean.model.SKBuiltinString_t;

// 所有请求的基类
public class BaseRequest implements Parcelable {
    /**
     * The fixed sizes of 36, 16 and 132 bytes, and 4 longs for iMonitorFlag, apply only to no-arg
     * instances. The Parcel constructor replaces each array with the length that was written: a
     * 36-byte key arrives as a 36-byte array, and a null one arrives as null.
     */
    public byte[] sSessionKey   = new byte[36];
    public long   iUin;                         // 账号
    public byte[] cDeviceID     = new byte[16];
    public int    iClientVersion;               // 客户端版本
    public byte[] sDeviceType   = new byte[132];
    public long   iScene;                       // 请求场景
    public long   iSeq;                         // 消息序号
    /**
     * Created up front so that writeToParcel has an object to write even if nothing sets this
     * field.
     */
    public SKBuiltinString_t tReserve = new SKBuiltinString_t();
    public long[] iMonitorFlag  = new long[4];

    public BaseRequest() {
    }

    protected BaseRequest(Parcel in) {
        sSessionKey = in.createByteArray();
        iUin = in.readLong();
        cDeviceID = in.createByteArray();
        iClientVersion = in.readInt();
        sDeviceType = in.createByteArray();
        iScene = in.readLong();
        iSeq = in.readLong();
        tReserve = in.readParcelable(SKBuiltinString_t.class.getClassLoader());
        iMonitorFlag = in.createLongArray();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByteArray(sSessionKey);
        dest.writeLong(iUin);
        dest.writeByteArray(cDeviceID);
        dest.writeInt(iClientVersion);
        dest.writeByteArray(sDeviceType);
        dest.writeLong(iScene);
        dest.writeLong(iSeq);
        dest.writeParcelable(tReserve, flags);
        dest.writeLongArray(iMonitorFlag);
    }

    public static final Creator<BaseRequest> CREATOR = new Creator<BaseRequest>() {
        @Override
        public BaseRequest createFromParcel(Parcel in) {
            return new BaseRequest(in);
        }

        @Override
        public BaseRequest[] newArray(int size) {
            return new BaseRequest[size];
        }
    };
}

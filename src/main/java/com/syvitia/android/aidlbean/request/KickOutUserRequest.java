/*
 * Request to remove or mute a user in a studio, flattened to five longs after the base Request
 * fields so it can travel in a Parcel.
 */
package com.syvitia.android.aidlbean.request;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 踢人或禁言
 */
public class KickOutUserRequest extends Request {

    public long iStudioId;            //工作室id
    public long iOutUin;                //被踢（禁言）的人
    /**
     * The unit code goes through the Parcel as whatever long was set; the class itself does not
     * limit it to the listed values.
     */
    public long iOutTimeLen;        //被踢的时间长度 0-分钟、1-小时、2-天、3-永久
    public long iOpType;            //0-踢人、1-禁言
    public long iKickOutType;        //被禁言/踢人的级别  0-普通  1-管理员  2-房主

    public KickOutUserRequest() {
    }

    /**
     * Reads the five longs in the order writeToParcel writes them, after super has consumed the
     * base fields.
     */
    protected KickOutUserRequest(Parcel in) {
        super(in);
        iStudioId = in.readLong();
        iOutUin = in.readLong();
        iOutTimeLen = in.readLong();
        iOpType = in.readLong();
        iKickOutType = in.readLong();
    }

    public static final Parcelable.Creator<KickOutUserRequest> CREATOR = new Parcelable.Creator<KickOutUserRequest>() {
        @Override
        public KickOutUserRequest createFromParcel(Parcel in) {
            return new KickOutUserRequest(in);

        }

        @Override
        public KickOutUserRequest[] newArray(int size) {
            return new KickOutUserRequest[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeLong(iStudioId);
        dest.writeLong(iOutUin);
        dest.writeLong(iOutTimeLen);
        dest.writeLong(iOpType);
        dest.writeLong(iKickOutType);
    }
}

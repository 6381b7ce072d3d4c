/*
 * Parcels a subscription list request made of a get-type selector and a skip count, both longs,
 * after the base Request fields. The Parcel constructor is declared before the public one, but it
 * reads in the order writeToParcel writes: type first, then skip.
 */
package com.syvitia.android.aidlbean.request;

import android.os.Parcel;
import android.os.Parcelable;

public class GetSubscribeListRequest extends Request {

    public static final Parcelable.Creator<GetSubscribeListRequest> CREATOR = new Parcelable.Creator<GetSubscribeListRequest>() {
        public GetSubscribeListRequest createFromParcel(Parcel source) {
            return new GetSubscribeListRequest(source);
        }

        public GetSubscribeListRequest[] newArray(int size) {
            return new GetSubscribeListRequest[size];
        }
    };

    public long iGetType;        // 获取内容类型：  0:获取订阅的当前用户的信息，1:获取其他用户订阅的主播信息,
                                  // 2:获取当前用户订阅其他用户的主播信息
    public long iSkip;           // 过滤数

    protected GetSubscribeListRequest(Parcel in) {
        super(in);
        this.iGetType = in.readLong();
        this.iSkip = in.readLong();
    }

    public GetSubscribeListRequest() {
        super();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeLong(this.iGetType);
        dest.writeLong(this.iSkip);
    }
}

/*
 * Parcels a system avatar list request whose only own field is a start index, placed after the
 * base Request fields.
 */
package com.syvitia.android.aidlbean.request;

import android.os.Parcel;
import android.os.Parcelable;

public class GetSysHeadImgRequest extends Request {

    public static final Parcelable.Creator<GetSysHeadImgRequest> CREATOR = new Parcelable.Creator<GetSysHeadImgRequest>() {
        public GetSysHeadImgRequest createFromParcel(Parcel source) {
            return new GetSysHeadImgRequest(source);
        }

        public GetSysHeadImgRequest[] newArray(int size) {
            return new GetSysHeadImgRequest[size];
        }
    };

    /**
     * Unlike the other requests here this is an int, so it takes 4 bytes and uses writeInt and
     * readInt. Changing it to long means changing both sides together.
     */
    public int iSkip;                    // 起始下标,获取系统头像列表的当前值,客户端需要保存

    public GetSysHeadImgRequest() {
        super();
    }

    protected GetSysHeadImgRequest(Parcel in) {
        super(in);
        this.iSkip = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(this.iSkip);
    }
}

/*
 * Request subclass that carries the client's language type, channel and screen resolution as four
 * longs. They are written after the parent's fields and read back in the same order.
 */
package com.syvitia.android.aidlbean.request;

import android.os.Parcel;

public class AppNewUpdateRequest extends Request {
    public long iLanguageType;  // 客户端当前语言
    public long iChannel;       // 渠道号
    public long iPixelLong;     // 分辩率的长值
    public long iPixelWide;     // 分辩率的宽值

    public AppNewUpdateRequest() {
    }

    protected AppNewUpdateRequest(Parcel in) {
        super(in);
        iLanguageType         = in.readLong();
        iChannel              = in.readLong();
        iPixelLong            = in.readLong();
        iPixelWide            = in.readLong();
    }

    /**
     * Parent fields go first so that a reader starting with super(in) finds them where it expects.
     * The four longs then follow unchanged, with no validation here.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeLong(iLanguageType);
        dest.writeLong(iChannel);
        dest.writeLong(iPixelLong);
        dest.writeLong(iPixelWide);
    }

    public static final Creator<AppNewUpdateRequest> CREATOR = new Creator<AppNewUpdateRequest>() {
        @Override
        public AppNewUpdateRequest createFromParcel(Parcel in) {
            return new AppNewUpdateRequest(in);
        }

        @Override
        public AppNewUpdateRequest[] newArray(int size) {
            return new AppNewUpdateRequest[size];
        }
    };
}

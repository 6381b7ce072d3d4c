/*
 * Parcels a sticker list request with three longs (fetch type, skip and anchor id) after the base
 * Request fields. writeToParcel and the Parcel constructor use the same order, and the three
 * values land back in the right fields only while that order is kept.
 */
package com.syvitia.android.aidlbean.request;

import android.os.Parcel;
import android.os.Parcelable;

public class GetStickerListRequest extends Request {

    public static final Parcelable.Creator<GetStickerListRequest> CREATOR = new Parcelable.Creator<GetStickerListRequest>() {
        public GetStickerListRequest createFromParcel(Parcel source) {
            return new GetStickerListRequest(source);
        }

        public GetStickerListRequest[] newArray(int size) {
            return new GetStickerListRequest[size];
        }
    };

    public         long   iFetchType;             // 是否获取最新【GetSticker】 0:获取最热，1:获取最新
    public         long   iSkip;                  // 每页数量
    /**
     * Zero when the caller does not set it, because the no-arg constructor leaves every field at
     * its default.
     */
    public         long   iAnchorUin;             // 贴图的主播uin

    public GetStickerListRequest() {
    }

    /**
     * These are three consecutive longs with no markers between them, so the Parcel gives no error
     * if this order drifts from writeToParcel.
     */
    protected GetStickerListRequest(Parcel in) {
        super(in);
        this.iFetchType = in.readLong();
        this.iSkip = in.readLong();
        this.iAnchorUin = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeLong(this.iFetchType);
        dest.writeLong(this.iSkip);
        dest.writeLong(this.iAnchorUin);
    }
}

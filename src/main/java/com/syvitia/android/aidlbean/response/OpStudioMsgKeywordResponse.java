/*
 * Parcels a live-room keyword operation result in the same shape as the sticker response:
 * operation type, count, then a typed array of KeywordItem. The fields follow the inherited
 * Response part in the same order on read and on write.
 */
package com.syvitia.android.aidlbean.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.syvitia.android.aidlbean.model.KeywordItem;

/**
 * 直播关键词请求返回结果结构体
 */

public class OpStudioMsgKeywordResponse extends Response {
    /**
     * The unqualified Creator resolves to Parcelable.Creator through inheritance, because the
     * class is Parcelable by way of Response.
     */
    public static final Parcelable.Creator<OpStudioMsgKeywordResponse> CREATOR = new Creator<OpStudioMsgKeywordResponse>() {

        @Override public OpStudioMsgKeywordResponse createFromParcel(Parcel source) {
            return new OpStudioMsgKeywordResponse(source);
        }

        @Override public OpStudioMsgKeywordResponse[] newArray(int size) {
            return new OpStudioMsgKeywordResponse[size];
        }
    };

    public long iOpType;//操作类型
    public long iCount;
    public KeywordItem[] ptList;

    public OpStudioMsgKeywordResponse() {}

    protected OpStudioMsgKeywordResponse(Parcel in) {
        super(in);
        iOpType = in.readLong();
        iCount = in.readLong();
        // Each element is rebuilt by KeywordItem.CREATOR. A null array that was written comes back
        // as null.
        ptList = in.createTypedArray(KeywordItem.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeLong(iOpType);
        dest.writeLong(iCount);
        dest.writeTypedArray(ptList, flags);
    }
}

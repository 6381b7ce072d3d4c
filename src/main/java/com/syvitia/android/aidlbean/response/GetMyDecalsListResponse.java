/*
 * Parcels the sticker-list result: the Response superclass part, iEmojiItemCount, the typed array
 * of GetMyDecalsListResp elements and iTotalCount. These are written and read in that order, with
 * CREATOR delegating to the protected constructor.
 */
package com.syvitia.android.aidlbean.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.syvitia.android.aidlbean.model.GetMyDecalsListResp;

/**
 * 获取自己添加的贴纸列表
 */
public class GetMyDecalsListResponse extends Response {

    public long iEmojiItemCount;//贴纸item_id个数
    public GetMyDecalsListResp[] ptEmojiItem;//贴纸列表
    public long iTotalCount;//总数

    public static final Parcelable.Creator<GetMyDecalsListResponse> CREATOR = new Parcelable.Creator<GetMyDecalsListResponse>() {
        @Override
        public GetMyDecalsListResponse createFromParcel(Parcel in) {
            return new GetMyDecalsListResponse(in);
        }

        @Override
        public GetMyDecalsListResponse[] newArray(int size) {
            return new GetMyDecalsListResponse[size];
        }
    };

    protected GetMyDecalsListResponse(Parcel in) {
        super(in);
        iEmojiItemCount = in.readLong();
        // Each element is rebuilt by GetMyDecalsListResp.CREATOR from the model package, not by
        // this class; null comes back if null was sent.
        ptEmojiItem = in.createTypedArray(GetMyDecalsListResp.CREATOR);
        iTotalCount = in.readLong();
    }

    public GetMyDecalsListResponse() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // iEmojiItemCount and iTotalCount are independent of the array length and of each other
        // here.
        dest.writeLong(this.iEmojiItemCount);
        dest.writeTypedArray(this.ptEmojiItem, flags);
        dest.writeLong(this.iTotalCount);
    }
}

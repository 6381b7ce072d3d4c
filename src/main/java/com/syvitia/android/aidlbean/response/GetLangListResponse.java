/*
 * Holds a language-list result and flattens it to a Parcel. writeToParcel emits the Response
 * superclass part, four longs and then the typed LangStatisItem array, and the protected
 * constructor reads the same sequence back for CREATOR.
 */
package com.syvitia.android.aidlbean.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.syvitia.android.aidlbean.model.LangStatisItem;

public class GetLangListResponse extends Response {

    public long iQueryType;//查询类型
    public long iDataId;//要查询的ID
    public long iDataType;//查询的数据类型
    public long iLangCount;//语言的个数 
    public LangStatisItem[] ptLangList;//语言详细列表 

    /**
     * constructor
     */
    public GetLangListResponse() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeLong(this.iQueryType);
        dest.writeLong(this.iDataId);
        dest.writeLong(this.iDataType);
        dest.writeLong(this.iLangCount);
        // writeTypedArray stores a length prefix and then each element without class names, which
        // is why the reader must name LangStatisItem.CREATOR explicitly.
        dest.writeTypedArray(this.ptLangList, flags);
    }

    protected GetLangListResponse(Parcel in) {
        super(in);
        this.iQueryType = in.readLong();
        this.iDataId = in.readLong();
        this.iDataType = in.readLong();
        this.iLangCount = in.readLong();
        // A null ptLangList on the sending side comes back as null here, independent of
        // iLangCount.
        this.ptLangList = in.createTypedArray(LangStatisItem.CREATOR);
    }

    public static final Parcelable.Creator<GetLangListResponse> CREATOR = new Parcelable.Creator<GetLangListResponse>() {
        @Override
        public GetLangListResponse createFromParcel(Parcel source) {
            return new GetLangListResponse(source);
        }

        @Override
        public GetLangListResponse[] newArray(int size) {
            return new GetLangListResponse[size];
        }
    };
}

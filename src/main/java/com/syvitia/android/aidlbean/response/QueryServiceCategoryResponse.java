/*
 * Parcels a customer-service category query result: an app package id, a category count and array,
 * then a user token id and a user category id. Strings, longs and the typed array are interleaved,
 * so the constructor's read order has to track writeToParcel field by field.
 */
package com.syvitia.android.aidlbean.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.syvitia.android.aidlbean.model.ServiceCategoryItem;

/**
 * 获取免费客服分类列表返回结果
 */

public class QueryServiceCategoryResponse extends Response {
    public static final Parcelable.Creator<QueryServiceCategoryResponse> CREATOR = new Parcelable.Creator<QueryServiceCategoryResponse>() {
        @Override
        public QueryServiceCategoryResponse createFromParcel(Parcel source) {
            return new QueryServiceCategoryResponse(source);
        }

        @Override
        public QueryServiceCategoryResponse[] newArray(int size) {
            return new QueryServiceCategoryResponse[size];
        }
    };

    public String pcAppPkgId;
    public long iCategoryCount;
    public ServiceCategoryItem[] ptCategoryList;
    public String pcUserTokenId;
    public long iUserCategoryId;

    public QueryServiceCategoryResponse() {
    }

    protected QueryServiceCategoryResponse(Parcel in) {
        super(in);
        pcAppPkgId = in.readString();
        iCategoryCount = in.readLong();
        // The typed array sits between a long and a string, and its encoding begins with its own
        // length. pcUserTokenId is found only if the array is consumed here with createTypedArray
        // before the next readString.
        ptCategoryList = in.createTypedArray(ServiceCategoryItem.CREATOR);
        pcUserTokenId = in.readString();
        // A null token or null array is kept as null, and an unset long arrives as 0.
        iUserCategoryId = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(pcAppPkgId);
        dest.writeLong(iCategoryCount);
        dest.writeTypedArray(ptCategoryList, flags);
        dest.writeString(pcUserTokenId);
        dest.writeLong(iUserCategoryId);
    }
}

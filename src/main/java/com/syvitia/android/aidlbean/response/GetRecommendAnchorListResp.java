/*
 * A Parcelable Response with a RecommendAnchorItem array and its count, serialized count first and
 * array second after the Response base fields.
 */
package com.syvitia.android.aidlbean.response;

import android.os.Parcel;

import com.syvitia.android.aidlbean.model.RecommendAnchorItem;

public class GetRecommendAnchorListResp extends Response {

    public long iCount; /**< 用户数目（返回给客户端，客户端判断是否还有更多数据可以下拉加载） */
    public RecommendAnchorItem[] ptList;   /**< 直播间列表 */

    public static final Creator<GetRecommendAnchorListResp> CREATOR = new Creator<GetRecommendAnchorListResp>() {
        @Override
        public GetRecommendAnchorListResp createFromParcel(Parcel in) {
            return new GetRecommendAnchorListResp(in);
        }

        @Override
        public GetRecommendAnchorListResp[] newArray(int size) {
            return new GetRecommendAnchorListResp[size];
        }
    };

    public GetRecommendAnchorListResp() {
    }

    protected GetRecommendAnchorListResp(Parcel in) {
        super(in);
        iCount = in.readLong();
        // Null when the writer passed a null array. iCount is read separately and is not derived
        // from the array length here.
        ptList = in.createTypedArray(RecommendAnchorItem.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Must stay in step with the constructor: count, then typed array.
        dest.writeLong(iCount);
        dest.writeTypedArray(ptList, flags);
    }
}

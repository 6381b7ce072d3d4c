/*
 * A Parcelable Response for a star-road anchor list. It holds a fetch type, an AnchorItem array
 * with its count, a total queue size, and the user's rank type and current rank. The fields are
 * written after the base Response data and read back in the same order.
 */
package com.syvitia.android.aidlbean.response;

import android.os.Parcel;

import com.syvitia.android.aidlbean.model.AnchorItem;

public class GetRoadToStarListResponse extends Response {

    public long     iFetchType;     /**< 0.表示有最新数据(业务故障可能导致其他情况)  1.表示刷新数据(数据已改变)  2.没有最新数据（排队、昨天贡献榜的数据没有变化）  */
    public long     iCount;         /**< 主播总数  */
    public AnchorItem[]   ptList;         /**< 主播个人信息列表 */
    public long     iTotalCount;    /**< 排队总人数  */
    public long     iUinRankType;   /**< 排队:1   昨天贡献榜:2  */
    public long     iUinCurrentRank;/**< 用户当前排名 */


    public static final Creator<GetRoadToStarListResponse> CREATOR = new Creator<GetRoadToStarListResponse>() {
        @Override
        public GetRoadToStarListResponse createFromParcel(Parcel in) {
            return new GetRoadToStarListResponse(in);
        }

        @Override
        public GetRoadToStarListResponse[] newArray(int size) {
            return new GetRoadToStarListResponse[size];
        }
    };

    public GetRoadToStarListResponse() {
    }

    protected GetRoadToStarListResponse(Parcel in) {
        super(in);
        iFetchType = in.readLong();
        iCount = in.readLong();
        // Returns null rather than an empty array when ptList was null on write.
        ptList = in.createTypedArray(AnchorItem.CREATOR);
        iTotalCount = in.readLong();
        iUinRankType = in.readLong();
        iUinCurrentRank = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // All five scalar fields are longs, so a mismatched order between here and the constructor
        // would raise no error, only shuffle the values. For example, exchanging the iUinRankType
        // and iUinCurrentRank writes would make a current rank of 5 read back as the rank type.
        dest.writeLong(iFetchType);
        dest.writeLong(iCount);
        dest.writeTypedArray(ptList, flags);
        dest.writeLong(iTotalCount);
        dest.writeLong(iUinRankType);
        dest.writeLong(iUinCurrentRank);
    }
}

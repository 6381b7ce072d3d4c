/*
 * Parcels a paged category list request made of a fetch-type selector and a query language string,
 * appended after the base Request fields. Instances come either from the no-arg constructor, where
 * the fields start at 0 and null, or from CREATOR, which rebuilds them from a Parcel.
 * writeToParcel and the Parcel constructor follow the same order, so a new field must be added at
 * the same position in both.
 */
package com.syvitia.android.aidlbean.request;

import android.os.Parcel;
import android.os.Parcelable;

public class GetRoadToStarListRequest extends Request {

    public static final Parcelable.Creator<GetRoadToStarListRequest> CREATOR = new Parcelable.Creator<GetRoadToStarListRequest>() {
        public GetRoadToStarListRequest createFromParcel(Parcel source) {
            return new GetRoadToStarListRequest(source);
        }

        public GetRoadToStarListRequest[] newArray(int size) {
            return new GetRoadToStarListRequest[size];
        }
    };

    /**
     * Stored as a long, so each listed code from 0 to 8 takes 8 bytes in the Parcel.
     */
    public         long   iFetchType;             // 获取内容类型：  0:获取RoadToStar页面的信息，
                                                  // 1:get更多的HOT频道,
                                                  // 2:get更多的GAMING频道,
                                                  // 3:get更多的FAMOUS频道
                                                  // 4:get更多的最新可以获取的频道信息。
                                                  // 5:get更多的即将直播的频道信息。(暂时还没有)
                                                  // 6:get更多的昨日霸天榜
                                                  // 7:get更多的周霸天榜
                                                  // 8:get更多的一大波CANDIDATE_ROADTOSTAR
    public String pcQueryLang;           // 查询的语言URL头,="cn"-中国,="tw"-中国台湾和香港,="other"-其他国家

    /**
     * There is no explicit super() call, but Java still runs the base no-arg constructor
     * implicitly.
     */
    public GetRoadToStarListRequest() {
    }

    protected GetRoadToStarListRequest(Parcel in) {
        super(in);
        this.iFetchType = in.readLong();
        this.pcQueryLang = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeLong(this.iFetchType);
        dest.writeString(this.pcQueryLang);
    }

}

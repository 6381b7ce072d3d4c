/*
 * A Parcelable Response carrying a list of FanMedalInfo medals with a count, a next-skip cursor
 * and a system time. The Parcel constructor reads back exactly what writeToParcel writes, in the
 * same order, after the base Response fields.
 */
package com.syvitia.android.aidlbean.response;

import android.os.Parcel;

import com.syvitia.android.aidlbean.model.FanMedalInfo;

public class GetMyMedalListResp extends Response {

    public long iCount;        /**< 奖牌个数     */
    public FanMedalInfo[] ptList;
    public long  iNextSkip;            /**< 下次查询索引位置  */
    public long  iSystemTime;            /**< 系统时间  */


    public static final Creator<GetMyMedalListResp> CREATOR = new Creator<GetMyMedalListResp>() {
        @Override
        public GetMyMedalListResp createFromParcel(Parcel in) {
            return new GetMyMedalListResp(in);
        }

        @Override
        public GetMyMedalListResp[] newArray(int size) {
            return new GetMyMedalListResp[size];
        }
    };

    public GetMyMedalListResp() {

    }

    protected GetMyMedalListResp(Parcel in) {
        super(in);
        iCount = in.readLong();
        // A null ptList passed to writeTypedArray comes back as null here, not as an empty array.
        ptList = in.createTypedArray(FanMedalInfo.CREATOR);
        iNextSkip = in.readLong();
        iSystemTime = in.readLong();
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // The order here must match the Parcel constructor: long, typed array, long, long.
        dest.writeLong(iCount);
        dest.writeTypedArray(ptList, flags);
        dest.writeLong(iNextSkip);
        dest.writeLong(iSystemTime);


    }
}

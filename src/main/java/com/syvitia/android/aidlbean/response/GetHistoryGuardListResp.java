/*
 * Parcelable page of guard users for video on demand: a count, the GuardInfo array and a long flag
 * telling whether another page follows, after the Response base fields. The constructor reads the
 * three values in the order writeToParcel writes them.
 */
package com.syvitia.android.aidlbean.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.syvitia.android.aidlbean.model.GuardInfo;

/**
 * 查询视频点播守护主播用户列表
 */
public class GetHistoryGuardListResp extends Response {

    /**
     * 守护成员列表数量(与ptList对应的数组大小)
     */
    public long iCount;
    /**
     * 守护成员信息列表
     */
    public GuardInfo[] ptList;
    /**
     * 是否还有下一页
     */
    public long iToBeContinue;

    public GetHistoryGuardListResp() {
    }

    protected GetHistoryGuardListResp(Parcel in) {
        super(in);
        this.iCount = in.readLong();
        this.ptList = in.createTypedArray(GuardInfo.CREATOR);
        // iToBeContinue is passed through as a raw long; no particular value is interpreted in
        // this class.
        this.iToBeContinue = in.readLong();
    }

    public static final Parcelable.Creator<GetHistoryGuardListResp> CREATOR = new Parcelable.Creator<GetHistoryGuardListResp>() {
        @Override
        public GetHistoryGuardListResp createFromParcel(Parcel source) {
            return new GetHistoryGuardListResp(source);
        }

        @Override
        public GetHistoryGuardListResp[] newArray(int size) {
            return new GetHistoryGuardListResp[size];
        }

    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeLong(this.iCount);
        dest.writeTypedArray(this.ptList, flags);
        // Written last, so it must also stay the last value read in the Parcel constructor.
        dest.writeLong(this.iToBeContinue);
    }
}

/*
 * Request carrying a studio id and a paging offset across a Parcel, written and read as two longs
 * after the base Request fields.
 */
package com.syvitia.android.aidlbean.request;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 主播历史贡献榜
 */
public class HistoryContributionListReq extends Request {

    public long iStudioId;            //工作室id
    public long iOffset;                //偏移量

    public HistoryContributionListReq() {
    }

    /**
     * Calls super first so the base fields are consumed before iStudioId and iOffset; reading them
     * in any other order would shift every value.
     */
    protected HistoryContributionListReq(Parcel in) {
        super(in);
        iStudioId = in.readLong();
        iOffset = in.readLong();
    }

    public static final Parcelable.Creator<HistoryContributionListReq> CREATOR = new Parcelable.Creator<HistoryContributionListReq>() {
        @Override
        public HistoryContributionListReq createFromParcel(Parcel in) {
            return new HistoryContributionListReq(in);

        }

        @Override
        public HistoryContributionListReq[] newArray(int size) {
            return new HistoryContributionListReq[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeLong(iStudioId);
        dest.writeLong(iOffset);

    }
}

/*
 * Carries a paged list of contribution records for one studio as a Parcelable response. The
 * protected constructor reads the fields in exactly the order writeToParcel writes them, after the
 * base Response part. CREATOR routes unparcelling through that constructor.
 */
package com.syvitia.android.aidlbean.response;

import android.os.Parcel;

import com.syvitia.android.aidlbean.model.ContributionInfo;

public class HistoryContributionListResp extends Response {

    /**
     * ptList共有多少条数据
     */
    public long iCount;

    /**
     * 直播间ID
     */
    public long iStudioId;

    /**
     * 如果是1，代表继续拉取，0代表不用
     */
    public long iToBeContinue;

    /**
     * 贡献者信息
     */
    public ContributionInfo[] ptList;



    public HistoryContributionListResp() {}

    protected HistoryContributionListResp(Parcel in) {
        super(in);
        // The read order is studio, continue flag, count, then list, which differs from
        // declaration order. It must stay identical to writeToParcel, or every later value shifts.
        iStudioId = in.readLong();
        iToBeContinue = in.readLong();
        iCount = in.readLong();
        // A null list written by writeTypedArray comes back as null, not an empty array.
        ptList = in.createTypedArray(ContributionInfo.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeLong(iStudioId);
        dest.writeLong(iToBeContinue);
        dest.writeLong(iCount);
        dest.writeTypedArray(ptList, flags);
    }

    public static final Creator<HistoryContributionListResp> CREATOR = new Creator<HistoryContributionListResp>() {
        @Override
        public HistoryContributionListResp createFromParcel(Parcel in) {
            return new HistoryContributionListResp(in);
        }

        @Override
        public HistoryContributionListResp[] newArray(int size) {
            return new HistoryContributionListResp[size];
        }
    };
}

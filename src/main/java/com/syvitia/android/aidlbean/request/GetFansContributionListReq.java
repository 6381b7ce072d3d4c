/*
 * Adds no fields, so its Parcel form is just the base Request. CREATOR still rebuilds it as this
 * type on the receiving side.
 */
package com.syvitia.android.aidlbean.request;

import android.os.Parcel;

public class GetFansContributionListReq extends Request {


    public GetFansContributionListReq() {
    }

    protected GetFansContributionListReq(Parcel in) {
        super(in);
    }

    /**
     * Only the base fields are written. Any new field needs a matching read in the Parcel
     * constructor at the same position.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }

    public static final Creator<GetFansContributionListReq> CREATOR = new Creator<GetFansContributionListReq>() {
        @Override
        public GetFansContributionListReq createFromParcel(Parcel in) {
            return new GetFansContributionListReq(in);
        }

        @Override
        public GetFansContributionListReq[] newArray(int size) {
            return new GetFansContributionListReq[size];
        }
    };
}

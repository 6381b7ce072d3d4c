/*
 * Parcelable profile-lookup request that sends a user account string and a target id after the
 * base Request fields. writeToParcel writes the string and then the long, and the Parcel
 * constructor reads them back in that same order, so both sides must change together.
 */
package com.syvitia.android.aidlbean.request;

import android.os.Parcel;
import android.os.Parcelable;

public class GetProfileRequest extends Request {
    public String pcUserName;     // 用户账号
    public long   iToUin;         // 获取对方的用户资料请填写UserName；获取自己资料时填写0

    public GetProfileRequest() {
        super();
    }

    protected GetProfileRequest(Parcel in) {
        super(in);
        // A null pcUserName comes back as null, because writeString and readString carry null.
        this.pcUserName = in.readString();
        this.iToUin = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.pcUserName);
        dest.writeLong(this.iToUin);
    }

    /**
     * Declared after the constructors, which does not matter for Parcelable lookup.
     */
    public static final Parcelable.Creator<GetProfileRequest> CREATOR = new Parcelable.Creator<GetProfileRequest>() {
        @Override
        public GetProfileRequest createFromParcel(Parcel source) {
            return new GetProfileRequest(source);
        }

        @Override
        public GetProfileRequest[] newArray(int size) {
            return new GetProfileRequest[size];
        }
    };
}

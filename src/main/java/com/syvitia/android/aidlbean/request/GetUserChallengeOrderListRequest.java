/*
 * Parcels a request for a user's ordered challenges (a user name string, a get flag and a skip
 * count) after the base Request fields. The Parcel constructor reads the same three values in the
 * same order: the string first, then the two longs.
 */
package com.syvitia.android.aidlbean.request;

import android.os.Parcel;
import android.os.Parcelable;

public class GetUserChallengeOrderListRequest extends Request {

    public static final Parcelable.Creator<GetUserChallengeOrderListRequest> CREATOR = new Parcelable.Creator<GetUserChallengeOrderListRequest>() {
        public GetUserChallengeOrderListRequest createFromParcel(Parcel source) {
            return new GetUserChallengeOrderListRequest(source);
        }

        public GetUserChallengeOrderListRequest[] newArray(int size) {
            return new GetUserChallengeOrderListRequest[size];
        }
    };

    public         String pcUserName;           // 用户的usename
    /**
     * Defaults to 0, the first listed flag, when the no-arg constructor is used.
     */
    public         long   iGetFlag;            // 获取标志,0代表获取所有已点挑战，

                                               // 1 代表获取所有已点过去的挑战（备用），
                                               // 其他待定（备用）
    public         long   iSkip;               // 过滤数

    public GetUserChallengeOrderListRequest() {
    }

    /**
     * Base fields come first through super(in), because writeToParcel calls super before writing
     * its own values.
     */
    protected GetUserChallengeOrderListRequest(Parcel in) {
        super(in);
        this.pcUserName = in.readString();
        this.iGetFlag = in.readLong();
        this.iSkip = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.pcUserName);
        dest.writeLong(this.iGetFlag);
        dest.writeLong(this.iSkip);
    }
}

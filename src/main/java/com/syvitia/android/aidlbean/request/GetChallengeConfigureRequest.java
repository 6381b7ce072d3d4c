/*
 * Parcelable request with a single long configuration type after the base Request fields.
 * writeToParcel serializes it and the Parcel constructor, reached through CREATOR, restores it.
 */
package com.syvitia.android.aidlbean.request;

import android.os.Parcel;
import android.os.Parcelable;

public class GetChallengeConfigureRequest extends Request {
    public long iConfigureType; //问答配置类型,参考GetChallengeConfigureType

    public GetChallengeConfigureRequest(){
    }

    protected GetChallengeConfigureRequest(Parcel in) {
        super(in);
        // Must be read as long to match the writeLong below. The no-argument constructor leaves it
        // at 0.
        iConfigureType = in.readLong();
    }

    public static final Parcelable.Creator<GetChallengeConfigureRequest> CREATOR = new Parcelable.Creator<GetChallengeConfigureRequest>() {
        @Override
        public GetChallengeConfigureRequest createFromParcel(Parcel in) {
            return new GetChallengeConfigureRequest(in);
        }

        @Override
        public GetChallengeConfigureRequest[] newArray(int size) {
            return new GetChallengeConfigureRequest[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeLong(iConfigureType);
    }
}

/*
 * Parcelable request that carries one string, pcUserName, after the base Request fields.
 * writeToParcel and the Parcel constructor use matching order.
 */
package com.syvitia.android.aidlbean.request;

import android.os.Parcel;
import android.os.Parcelable;

public class GetBaseProfileRequest extends Request {
	public String pcUserName;

	public GetBaseProfileRequest(){
    }

    protected GetBaseProfileRequest(Parcel in) {
        super(in);
        // Read only after super(in) has consumed the base fields, mirroring writeToParcel. A null
        // name is restored as null.
        pcUserName = in.readString();
    }

    public static final Parcelable.Creator<GetBaseProfileRequest> CREATOR = new Parcelable.Creator<GetBaseProfileRequest>() {
        @Override
        public GetBaseProfileRequest createFromParcel(Parcel in) {
            return new GetBaseProfileRequest(in);
        }

        @Override
        public GetBaseProfileRequest[] newArray(int size) {
            return new GetBaseProfileRequest[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(pcUserName);
    }
}

/*
 * Parcelable request with three long fields, iStudioId, iGagUin and iOpType, after the base
 * Request fields. writeToParcel and the Parcel constructor use the same order.
 */
package com.syvitia.android.aidlbean.request;

import android.os.Parcel;
import android.os.Parcelable;

public class GagUserRequest extends Request {
    public long iStudioId;	//livestudioId
	public long iGagUin;	//被禁言用户uin
	public long iOpType; //操作类型
	
	public GagUserRequest(){
    }

    protected GagUserRequest(Parcel in) {
        super(in);
        iStudioId = in.readLong();
        iGagUin = in.readLong();
        // All three are read as long, in the order writeToParcel writes them. The no-argument
        // constructor leaves each one at 0.
        iOpType = in.readLong();
    }

    public static final Parcelable.Creator<GagUserRequest> CREATOR = new Parcelable.Creator<GagUserRequest>() {
        @Override
        public GagUserRequest createFromParcel(Parcel in) {
            return new GagUserRequest(in);
        }

        @Override
        public GagUserRequest[] newArray(int size) {
            return new GagUserRequest[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeLong(iStudioId);
        dest.writeLong(iGagUin);
        dest.writeLong(iOpType);
    }
}

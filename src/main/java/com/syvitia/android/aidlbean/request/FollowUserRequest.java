/*
 * Parcelable request that carries an operation type, a count and an array of FollowUser entries
 * after the base Request fields. writeToParcel and the Parcel constructor move them in the same
 * order, and the array goes through as a typed array via FollowUser.CREATOR.
 */
package com.syvitia.android.aidlbean.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.syvitia.android.aidlbean.model.FollowUser;

public class FollowUserRequest extends Request{

    public long iOpType;	        /// @see FollowConst::EFollowOpType
    public long iUserCount;			//个数
    public FollowUser[] ptUserList;	//关注的用户列表

    public FollowUserRequest(){
    }

    protected FollowUserRequest(Parcel in) {
        super(in);
        iOpType = in.readLong();
        iUserCount = in.readLong();
        // The array stores its own length in the Parcel, so iUserCount is not used to size it. A
        // null array is read back as null.
        ptUserList = in.createTypedArray(FollowUser.CREATOR);
    }

    public static final Parcelable.Creator<FollowUserRequest> CREATOR = new Parcelable.Creator<FollowUserRequest>() {
        @Override
        public FollowUserRequest createFromParcel(Parcel in) {
            return new FollowUserRequest(in);
        }

        @Override
        public FollowUserRequest[] newArray(int size) {
            return new FollowUserRequest[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeLong(iOpType);
        dest.writeLong(iUserCount);
        dest.writeTypedArray(ptUserList, flags);
    }
}

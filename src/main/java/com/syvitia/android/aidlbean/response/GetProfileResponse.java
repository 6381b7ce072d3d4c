/*
 * Transfers a user profile as a Parcelable Response. It combines three nested Parcelable objects
 * (ModUserInfo, AnchorInfoItem, RelayRoomInfo) with follow counts, follow flags and a subscriber
 * count. The default constructor preallocates the nested objects. The Parcel constructor replaces
 * them with whatever was parceled, reading each with its own class loader in the same order
 * writeToParcel writes them.
 */
package com.syvitia.android.aidlbean.response;

import android.os.Parcel;

import com.syvitia.android.aidlbean.model.AnchorInfoItem;
import com.syvitia.android.aidlbean.model.ModUserInfo;
import com.syvitia.android.aidlbean.model.RelayRoomInfo;

public class GetProfileResponse extends Response {

    public ModUserInfo      tUserInfo;
    public long             iFollowedUserCount;  /**< 我喜欢人数  */
    public long             iFollowingUserCount; /**< 喜欢我的人数  */
    public long             iFollowed;          /**< 是否喜欢 0.未关注 1.已关注  */
    public long             iFollowing;         /**< 是否互相喜欢 0.单向喜欢 1.互相喜欢  */
    public AnchorInfoItem   tAnchorInfo;       /**< 主播信息  */
    public RelayRoomInfo    tRelayRoomInfo;     /**< 直播间信息  */
    public long             iSubscribeMeCount;        /**<  订阅我的人数  */


    public static final Creator<GetProfileResponse> CREATOR = new Creator<GetProfileResponse>() {
        @Override
        public GetProfileResponse createFromParcel(Parcel in) {
            return new GetProfileResponse(in);
        }

        @Override
        public GetProfileResponse[] newArray(int size) {
            return new GetProfileResponse[size];
        }
    };

    /**
     * The nested objects start non-null so callers can fill in their fields directly before the
     * response is written.
     */
    public GetProfileResponse() {
        tUserInfo = new ModUserInfo();
        tAnchorInfo = new AnchorInfoItem();
        tRelayRoomInfo = new RelayRoomInfo();
    }

    protected GetProfileResponse(Parcel in) {
        super(in);
        // readParcelable returns null when null was written, so after unparceling any of the three
        // nested objects can be null, even though the default constructor allocates them.
        tUserInfo = in.readParcelable(ModUserInfo.class.getClassLoader());
        iFollowedUserCount = in.readLong();
        iFollowingUserCount = in.readLong();
        iFollowed = in.readLong();
        iFollowing = in.readLong();
        tAnchorInfo = in.readParcelable(AnchorInfoItem.class.getClassLoader());
        tRelayRoomInfo = in.readParcelable(RelayRoomInfo.class.getClassLoader());
        iSubscribeMeCount = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Order written: user info, four longs, anchor info, room info, then the subscriber count.
        // The constructor depends on this exact sequence, and the four adjacent longs would swap
        // silently if reordered on one side.
        dest.writeParcelable(tUserInfo, flags);
        dest.writeLong(iFollowedUserCount);
        dest.writeLong(iFollowingUserCount);
        dest.writeLong(iFollowed);
        dest.writeLong(iFollowing);
        dest.writeParcelable(tAnchorInfo, flags);
        dest.writeParcelable(tRelayRoomInfo, flags);
        dest.writeLong(iSubscribeMeCount);
    }
}

/*
 * Carries the result of changing a fan club medal between processes as a Parcel: the updated
 * medal, whether the final nickname needs user confirmation, and rename-card counts. The Parcel
 * constructor reads the superclass part and then each field in exactly the order writeToParcel
 * writes them, and CREATOR rebuilds instances through that constructor.
 */
package com.syvitia.android.aidlbean.response;

import android.os.Parcel;

import com.syvitia.android.aidlbean.model.FanMedalInfo;

public class SetMyFanClubMedalInfoResp extends Response {

	/**
	 * Starts as an empty instance for objects built locally, but the Parcel constructor replaces
	 * it with whatever was written, which is null if null was written.
	 */
	public FanMedalInfo tMyFanMedalInfo = new FanMedalInfo(); // 返回更新后的粉丝团徽章信息
	public int          iStatus;                              // 是否需要用户验证修改后的最终昵称（1 需要; 0 不需要）
	public String pcVerifyShowNickName; // 用户验证的最终显示昵称，该字段当 iStatus=1 时才会返回
	public long         iLeftChangeCardCount;                 // 剩余可用的改名卡数量
	public long        iNeedCostChangeCard;                  // 本次使用的改名卡数量，该字段当 iStatus=0 时才会返回
	
    public SetMyFanClubMedalInfoResp() {
    }

    /**
     * Reads must match writeToParcel in order and width; swapping any two reads shifts every later
     * value.
     */
    protected SetMyFanClubMedalInfoResp(Parcel in) {
    	super(in);
        tMyFanMedalInfo = in.readParcelable(FanMedalInfo.class.getClassLoader());
        iStatus = in.readInt();
        pcVerifyShowNickName = in.readString();
        iLeftChangeCardCount = in.readLong();
        iNeedCostChangeCard = in.readLong();
    }
    @Override
    public void writeToParcel(Parcel dest, int flags) {
    	super.writeToParcel(dest, flags);
    	dest.writeParcelable(tMyFanMedalInfo, flags);
        dest.writeInt(iStatus);
        dest.writeString(pcVerifyShowNickName);
        dest.writeLong(iLeftChangeCardCount);
        dest.writeLong(iNeedCostChangeCard);
    }

    public static final Creator<SetMyFanClubMedalInfoResp> CREATOR = new Creator<SetMyFanClubMedalInfoResp>() {
        @Override
        public SetMyFanClubMedalInfoResp createFromParcel(Parcel in) {
            return new SetMyFanClubMedalInfoResp(in);
        }

        @Override
        public SetMyFanClubMedalInfoResp[] newArray(int size) {
            return new SetMyFanClubMedalInfoResp[size];
        }
    };
}

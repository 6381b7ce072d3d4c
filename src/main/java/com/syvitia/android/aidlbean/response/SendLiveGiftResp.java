/*
 * Parcelable result of sending a live gift. After the common Response part, it parcels eight
 * values in a fixed order that mixes doubles (coin, silver and nobility coin balances) with longs
 * (gift id, requested and successful counts, fan club flag, intimacy gained). The Parcel
 * constructor mirrors writeToParcel exactly.
 */
package com.syvitia.android.aidlbean.response;

import android.os.Parcel;

public class SendLiveGiftResp extends Response {
    /**发送成功后剩余的金币数*/
    public double dLeftCoin ;
    /**Gift id*/
    public long iGiftId ;
    /**需要发送多少个*/
    public long iSendNums ;
    /**发送成功的次数*/
    public long iSendSuccCount ;
	/**非0代表成为粉丝团成员*/
	public long iBeFanClubMember;
	/**发送后剩余银票*/
	public double dLeftSilver;
	/**获得的亲密度*/
	public long iAddIntimacy;
	/**剩余贵族币*/
	public double dLeftNobilityCoin;

	public SendLiveGiftResp() {
	}

	protected SendLiveGiftResp(Parcel in) {
		super(in);
		// Doubles and longs each take eight bytes in a Parcel, so using readLong where writeDouble
		// was used would not throw; it would reinterpret the bits. Keep each read's type and
		// position identical to the matching write.
		dLeftCoin = in.readDouble();
		iGiftId = in.readLong();
		iSendNums = in.readLong();
		iSendSuccCount = in.readLong();
		iBeFanClubMember = in.readLong();
		dLeftSilver = in.readDouble();
		iAddIntimacy = in.readLong();
		dLeftNobilityCoin = in.readDouble();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeDouble(dLeftCoin);
		dest.writeLong(iGiftId);
		dest.writeLong(iSendNums);
		dest.writeLong(iSendSuccCount);
		dest.writeLong(iBeFanClubMember);
		dest.writeDouble(dLeftSilver);
		dest.writeLong(iAddIntimacy);
		dest.writeDouble(dLeftNobilityCoin);
	}

	public static final Creator<SendLiveGiftResp> CREATOR = new Creator<SendLiveGiftResp>() {
		@Override
		public SendLiveGiftResp createFromParcel(Parcel in) {
			return new SendLiveGiftResp(in);
		}

		@Override
		public SendLiveGiftResp[] newArray(int size) {
			return new SendLiveGiftResp[size];
		}
	};
}

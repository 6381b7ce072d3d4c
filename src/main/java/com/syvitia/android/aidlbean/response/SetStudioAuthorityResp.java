/*
 * Parcelable reply to a studio authority change, carrying the studio, operation type, target
 * member and access value as four longs after the superclass data.
 */
package com.syvitia.android.aidlbean.response;

import android.os.Parcel;

public class SetStudioAuthorityResp extends Response {

	public long iStudioId;// 公会长ID
	public long iOpType;// 操作类型 1、设置会员管理权限 2、设置活动权限
	public long iOpUin;// 操作成员ID
	public long iAccess;// 具体操作：

	public SetStudioAuthorityResp() {

	}

	/**
	 * Reads the four longs in the order writeToParcel writes them; CREATOR calls this constructor
	 * to rebuild the object.
	 */
	protected SetStudioAuthorityResp(Parcel in) {
		super(in);
		iStudioId = in.readLong();
		iOpType = in.readLong();
		iOpUin = in.readLong();
		iAccess = in.readLong();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeLong(iStudioId);
		dest.writeLong(iOpType);
		dest.writeLong(iOpUin);
		dest.writeLong(iAccess);
	}

	public static final Creator<SetStudioAuthorityResp> CREATOR = new Creator<SetStudioAuthorityResp>() {
		@Override
		public SetStudioAuthorityResp createFromParcel(Parcel in) {
			return new SetStudioAuthorityResp(in);
		}

		@Override
		public SetStudioAuthorityResp[] newArray(int size) {
			return new SetStudioAuthorityResp[size];
		}
	};
}

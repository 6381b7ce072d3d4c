/*
 * Carries account and session data through a Parcel: a uin, a session key, flags, system time,
 * user and anchor info, account and password strings, a cover string and three server address
 * strings. The constructor reads all fifteen fields in the order writeToParcel writes them, after
 * the superclass state.
 */
package com.syvitia.android.aidlbean.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.syvitia.android.aidlbean.model.AnchorInfoItem;
import com.syvitia.android.aidlbean.model.ModUserInfo;
import com.syvitia.android.aidlbean.model.SKBuiltinString_t;

public class AuthResponse extends Response {
	public long iUin;
	/**
	 * The 36-byte default applies only to instances built with the no-arg constructor. After
	 * unparceling, the length is whatever the sender wrote, and a null written array reads back as
	 * null.
	 */
	public byte[] sSessionKey = new byte[36];
	public long iFlag;
	public long iSysTime;
	/**
	 * The four-element default works the same way, because createLongArray takes its length from
	 * the Parcel.
	 */
	public long[] iMonitorFlag = new long[4];
	public ModUserInfo tUserInfo = new ModUserInfo();
	public AnchorInfoItem tAnchorInfo = new AnchorInfoItem();
	public SKBuiltinString_t tAccount = new SKBuiltinString_t();
	public SKBuiltinString_t tPwd = new SKBuiltinString_t();
	public String pcLiveCover;
	public long iFuncFlag;
	public long iNewUser;
	public String pcWebSvr;
	public String pcFileSvr;
	public String pcIMSvr;

	public AuthResponse() {
	}

	protected AuthResponse(Parcel in) {
		super(in);
		iUin = in.readLong();
		sSessionKey = in.createByteArray();
		iFlag = in.readLong();
		iSysTime = in.readLong();
		iMonitorFlag = in.createLongArray();
		// Each nested object is read with its own class's loader. If the sender wrote null, the
		// default instance is replaced by null.
		tUserInfo = in.readParcelable(ModUserInfo.class.getClassLoader());
		tAnchorInfo = in.readParcelable(AnchorInfoItem.class.getClassLoader());
		tAccount = in.readParcelable(SKBuiltinString_t.class.getClassLoader());
		tPwd = in.readParcelable(SKBuiltinString_t.class.getClassLoader());
		pcLiveCover = in.readString();
		iFuncFlag = in.readLong();
		iNewUser = in.readLong();
		pcWebSvr = in.readString();
		pcFileSvr = in.readString();
		pcIMSvr = in.readString();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeLong(iUin);
		dest.writeByteArray(sSessionKey);
		dest.writeLong(iFlag);
		dest.writeLong(iSysTime);
		dest.writeLongArray(iMonitorFlag);
		dest.writeParcelable(tUserInfo, flags);
		dest.writeParcelable(tAnchorInfo, flags);
		dest.writeParcelable(tAccount, flags);
		dest.writeParcelable(tPwd, flags);
		dest.writeString(pcLiveCover);
		dest.writeLong(iFuncFlag);
		dest.writeLong(iNewUser);
		dest.writeString(pcWebSvr);
		dest.writeString(pcFileSvr);
		dest.writeString(pcIMSvr);
	}

	public static final Parcelable.Creator<AuthResponse> CREATOR = new Parcelable.Creator<AuthResponse>() {
		@Override
		public AuthResponse createFromParcel(Parcel in) {
			return new AuthResponse(in);
		}

		@Override
		public AuthResponse[] newArray(int size) {
			return new AuthResponse[size];
		}
	};
}

/*
 * Moves a registration request across a Parcel. The protected constructor rebuilds it and
 * writeToParcel flattens it, and each first hands the Request part to the superclass. CREATOR
 * routes unparceling to that constructor. Both methods must keep one field order, because a Parcel
 * stores no field names.
 */
package com.syvitia.android.aidlbean.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.syvitia.android.aidlbean.model.SKBuiltinString_t;

public class NewRegRequest extends Request implements Parcelable {

	public NewRegRequest() {
	}

	/**
	 * Field initializers run after super(in) but before these reads, so the default
	 * SKBuiltinString_t objects are replaced, and become null if null was written.
	 */
	protected NewRegRequest(Parcel in) {
		super(in);
		tAccount = in.readParcelable(SKBuiltinString_t.class
				.getClassLoader());
		tPwd = in.readParcelable(SKBuiltinString_t.class
				.getClassLoader());
		pcTimeZone = in.readString();
		pcLanguage = in.readString();
		pcCountry = in.readString();
		pcCountryCode = in.readString();
		tRandomEncryKey = in.readParcelable(SKBuiltinString_t.class
				.getClassLoader());
		iRegType = in.readLong();
		tNickName = in.readParcelable(SKBuiltinString_t.class
				.getClassLoader());
		pcDeviceModel = in.readString();
		pcEmailCaptcha = in.readString();
	}

	/*账号*/
	public SKBuiltinString_t tAccount= new SKBuiltinString_t();
	/*密码*/
	public SKBuiltinString_t tPwd= new SKBuiltinString_t();
	public String pcTimeZone;		
	public String pcLanguage;		
	public String pcCountry;		
	public String pcCountryCode;		
	public SKBuiltinString_t tRandomEncryKey= new SKBuiltinString_t();
	public long iRegType;
	public SKBuiltinString_t tNickName= new SKBuiltinString_t();
	public String pcDeviceModel;		
	public String pcEmailCaptcha;

	public static final Creator<NewRegRequest> CREATOR = new Creator<NewRegRequest>() {
		@Override
		public NewRegRequest[] newArray(int size) {
			return new NewRegRequest[size];
		}

		@Override
		public NewRegRequest createFromParcel(Parcel in) {
			return new NewRegRequest(in);
		}
	};

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		// Any field added here needs a read at the same position in the constructor, or every
		// later value is read from the wrong bytes.
		dest.writeParcelable(tAccount, flags);
		dest.writeParcelable(tPwd, flags);
		dest.writeString(pcTimeZone);
		dest.writeString(pcLanguage);
		dest.writeString(pcCountry);
		dest.writeString(pcCountryCode);
		dest.writeParcelable(tRandomEncryKey, flags);
		dest.writeLong(iRegType);
		dest.writeParcelable(tNickName, flags);
		dest.writeString(pcDeviceModel);
		dest.writeString(pcEmailCaptcha);
	}
}

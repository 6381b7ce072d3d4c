/*
 * Carries a version number, primary and backup URLs, two byte flags, title and content text, a
 * grade flag, a start page list, a buffer and a list of long values through a Parcel. The
 * constructor reads all thirteen fields in exactly the order writeToParcel writes them, after the
 * superclass state.
 */
package com.syvitia.android.aidlbean.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.syvitia.android.aidlbean.model.SKBuiltinBuffer_t;
import com.syvitia.android.aidlbean.model.SKBuiltinString_t;
import com.syvitia.android.aidlbean.model.StartPage;

public class AppNewUpdateResponse extends Response {
	public int iNewVersion;
	public String pcUrl;
	public String pcBakUrl;
	public byte cForceUpdateFlag;
	public SKBuiltinString_t tUpdateContent = new SKBuiltinString_t();
	public int iGradeFlag;
	public SKBuiltinString_t tUpdateTitle = new SKBuiltinString_t();
	/**
	 * iStartPageCount is sent as its own long, and this code does not tie it to
	 * ptStartPageList.length, so readers should not assume the two match.
	 */
	public long iStartPageCount;
	public StartPage[] ptStartPageList;
	public SKBuiltinBuffer_t tActivity1 = new SKBuiltinBuffer_t();
	/**
	 * The same holds for iScoreSwitchCount against piScoreSwitchList.length.
	 */
	public long iScoreSwitchCount;
	public long[] piScoreSwitchList;
	public byte cForceScoreWindowFlag;

	public AppNewUpdateResponse() {
	}

	protected AppNewUpdateResponse(Parcel in) {
		super(in);
		iNewVersion = in.readInt();
		pcUrl = in.readString();
		pcBakUrl = in.readString();
		cForceUpdateFlag = in.readByte();
		tUpdateContent = in.readParcelable(SKBuiltinString_t.class.getClassLoader());
		iGradeFlag = in.readInt();
		tUpdateTitle = in.readParcelable(SKBuiltinString_t.class.getClassLoader());
		iStartPageCount = in.readLong();
		// Each StartPage is rebuilt through StartPage.CREATOR, and a null array written by the
		// sender comes back as null.
		ptStartPageList = in.createTypedArray(StartPage.CREATOR);
		tActivity1 = in.readParcelable(SKBuiltinBuffer_t.class.getClassLoader());
		iScoreSwitchCount = in.readLong();
		// createLongArray takes the array length from the length stored in the Parcel.
		piScoreSwitchList = in.createLongArray();
		cForceScoreWindowFlag = in.readByte();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeInt(iNewVersion);
		dest.writeString(pcUrl);
		dest.writeString(pcBakUrl);
		dest.writeByte(cForceUpdateFlag);
		dest.writeParcelable(tUpdateContent, flags);
		dest.writeInt(iGradeFlag);
		dest.writeParcelable(tUpdateTitle, flags);
		dest.writeLong(iStartPageCount);
		dest.writeTypedArray(ptStartPageList, flags);
		dest.writeParcelable(tActivity1, flags);
		dest.writeLong(iScoreSwitchCount);
		dest.writeLongArray(piScoreSwitchList);
		dest.writeByte(cForceScoreWindowFlag);
	}

	public static final Parcelable.Creator<AppNewUpdateResponse> CREATOR = new Parcelable.Creator<AppNewUpdateResponse>() {
		@Override
		public AppNewUpdateResponse createFromParcel(Parcel in) {
			return new AppNewUpdateResponse(in);
		}

		@Override
		public AppNewUpdateResponse[] newArray(int size) {
			return new AppNewUpdateResponse[size];
		}
	};
}

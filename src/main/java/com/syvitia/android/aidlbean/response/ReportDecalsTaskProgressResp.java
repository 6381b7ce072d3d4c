/*
 * Parcelable result of a decals task progress report. After the common Response part, it parcels a
 * task type, a count and a typed array of strings, and the Parcel constructor reads them back in
 * exactly that order.
 */
package com.syvitia.android.aidlbean.response;

import android.os.Parcel;

import com.syvitia.android.aidlbean.model.SKBuiltinString_t;

public class ReportDecalsTaskProgressResp extends Response {
    /**任务类型*/
    public long iTaskType;
    /**非0代表当前总任务成功的次数*/
    public long iCount;
    public SKBuiltinString_t[] ptAboutInfoList;

	public ReportDecalsTaskProgressResp() {
	}

	protected ReportDecalsTaskProgressResp(Parcel in) {
		super(in);
		iTaskType = in.readLong();
		iCount = in.readLong();
		// createTypedArray rebuilds each element through SKBuiltinString_t.CREATOR. When
		// writeTypedArray was given null, it writes a length of -1, and this read then returns
		// null instead of an empty array.
		ptAboutInfoList = in.createTypedArray(SKBuiltinString_t.CREATOR);
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeLong(iTaskType);
		dest.writeLong(iCount);
		dest.writeTypedArray(ptAboutInfoList,flags);
	}

	public static final Creator<ReportDecalsTaskProgressResp> CREATOR = new Creator<ReportDecalsTaskProgressResp>() {
		@Override
		public ReportDecalsTaskProgressResp createFromParcel(Parcel in) {
			return new ReportDecalsTaskProgressResp(in);
		}

		@Override
		public ReportDecalsTaskProgressResp[] newArray(int size) {
			return new ReportDecalsTaskProgressResp[size];
		}
	};
}

/*
 * Parcels a sync request made of a CmdList, two longs and an SKBuiltinBuffer_t after the Request
 * part; writeToParcel and the protected constructor must agree on that order.
 */
package com.syvitia.android.aidlbean.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.syvitia.android.aidlbean.model.CmdList;
import com.syvitia.android.aidlbean.model.SKBuiltinBuffer_t;

public class NewSyncDataRequest extends Request implements Parcelable {

	public NewSyncDataRequest() {
	}

	/**
	 * tOplog and tKeyBuf start as fresh objects from their initializers and are then replaced by
	 * the parceled ones, which are resolved through each type's own class loader.
	 */
	protected NewSyncDataRequest(Parcel in) {
		super(in);
		tOplog = in.readParcelable(CmdList.class.getClassLoader());
		iSelector = in.readLong();
		tKeyBuf = in.readParcelable(SKBuiltinBuffer_t.class.getClassLoader());
		iScene = in.readLong();
	}

	/*命令队列*/
	public CmdList tOplog = new CmdList();
	public long iSelector;
	public SKBuiltinBuffer_t tKeyBuf = new SKBuiltinBuffer_t();
	/*同步场景*/
	public long iScene;

	public static final Creator<NewSyncDataRequest> CREATOR = new Creator<NewSyncDataRequest>() {
		@Override
		public NewSyncDataRequest[] newArray(int size) {
			return new NewSyncDataRequest[size];
		}

		@Override
		public NewSyncDataRequest createFromParcel(Parcel in) {
			return new NewSyncDataRequest(in);
		}
	};

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeParcelable(tOplog, flags);
		dest.writeLong(iSelector);
		dest.writeParcelable(tKeyBuf, flags);
		dest.writeLong(iScene);
	}
}

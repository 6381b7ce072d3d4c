/*
 * Parcels a keyword operation request: two longs and a KeywordItem array after the Request part,
 * written and read in one shared order.
 */
package com.syvitia.android.aidlbean.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.syvitia.android.aidlbean.model.KeywordItem;

public class OpStudioMsgKeywordRequest extends Request implements Parcelable {

	public OpStudioMsgKeywordRequest() {
	}

	protected OpStudioMsgKeywordRequest(Parcel in) {
		super(in);
		iOpType = in.readLong();
		iCount = in.readLong();
		// Each element is rebuilt through KeywordItem.CREATOR, and a null array written on the
		// other side comes back as null. The length is read from the Parcel rather than taken from
		// iCount.
		ptList = in.createTypedArray(KeywordItem.CREATOR);
	}

	public long iOpType;
	public long iCount;
	public KeywordItem[] ptList;

	public static final Creator<OpStudioMsgKeywordRequest> CREATOR = new Creator<OpStudioMsgKeywordRequest>() {
		@Override
		public OpStudioMsgKeywordRequest[] newArray(int size) {
			return new OpStudioMsgKeywordRequest[size];
		}

		@Override
		public OpStudioMsgKeywordRequest createFromParcel(Parcel in) {
			return new OpStudioMsgKeywordRequest(in);
		}
	};

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeLong(iOpType);
		dest.writeLong(iCount);
		dest.writeTypedArray(ptList, flags);
	}
}

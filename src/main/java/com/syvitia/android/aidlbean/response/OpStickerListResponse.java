/*
 * Parcels the result of a sticker operation: two longs, then an array of StickerItem written as a
 * typed array.
 */
package com.syvitia.android.aidlbean.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.syvitia.android.aidlbean.model.StickerItem;

/**
 * 大表情操作返回结果
 */

public class OpStickerListResponse extends Response{

    public static final Parcelable.Creator<OpStickerListResponse> CREATOR = new Parcelable.Creator<OpStickerListResponse>() {

	    @Override
	    public OpStickerListResponse createFromParcel(Parcel source) {

		    return new OpStickerListResponse(source);
	    }

	    @Override
	    public OpStickerListResponse[] newArray(int size) {

		    return new OpStickerListResponse[size];
	    }
    };

    public long iOpType;
    public long iCount;
    public StickerItem[] ptList;
    
    public OpStickerListResponse(){}

    protected OpStickerListResponse(Parcel in) {
	    super(in);
	    iOpType = in.readLong();
	    iCount = in.readLong();
	    // createTypedArray rebuilds elements through StickerItem.CREATOR directly, so no class
	    // name is stored per element as writeParcelable would store. It returns null when a null
	    // array was written.
	    ptList = in.createTypedArray(StickerItem.CREATOR);
    }

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeLong(iOpType);
		dest.writeLong(iCount);
		// writeTypedArray writes the array length, then a presence marker and the data for each
		// element, so null elements come back as null.
		dest.writeTypedArray(ptList,flags);
	}
}

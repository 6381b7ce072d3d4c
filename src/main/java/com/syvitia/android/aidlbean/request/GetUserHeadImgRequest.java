/*
 * Parcels a batch avatar request made of a count and an array of user name entries, after the base
 * Request fields. The count is sent as its own long and is not derived from or checked against the
 * array length, so callers set both.
 */
package com.syvitia.android.aidlbean.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.syvitia.android.aidlbean.model.SKBuiltinString_t;

public class GetUserHeadImgRequest extends Request {
    public long                iCount;         // ptNameList的个数
    /**
     * writeTypedArray writes each element through its own writeToParcel, and a null array reads
     * back as null.
     */
    public SKBuiltinString_t[] ptNameList;     // UserName列表，上限2000

    public static final Parcelable.Creator<GetUserHeadImgRequest> CREATOR = new Parcelable.Creator<GetUserHeadImgRequest>() {
        public GetUserHeadImgRequest createFromParcel(Parcel source) {
            return new GetUserHeadImgRequest(source);
        }

        public GetUserHeadImgRequest[] newArray(int size) {
            return new GetUserHeadImgRequest[size];
        }
    };

    public GetUserHeadImgRequest() {
        super();
    }

    protected GetUserHeadImgRequest(Parcel in) {
        super(in);
        this.iCount = in.readLong();
        // createTypedArray uses SKBuiltinString_t.CREATOR and the length written with the array,
        // not iCount, to size the result.
        this.ptNameList = in.createTypedArray(SKBuiltinString_t.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeLong(this.iCount);
        dest.writeTypedArray(this.ptNameList, flags);
    }

}

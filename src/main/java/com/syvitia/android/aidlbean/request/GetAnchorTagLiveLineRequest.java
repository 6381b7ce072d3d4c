/*
 * Parcelable request that holds an int skip count and a language string after the base Request
 * fields. It is written in that order and read back the same way by the Parcel constructor through
 * CREATOR.
 */
package com.syvitia.android.aidlbean.request;

import android.os.Parcel;
import android.os.Parcelable;

public class GetAnchorTagLiveLineRequest extends Request {
    public int iGameCategorySkip;   //游戏类别跳过条数
    public String pcQueryLang;      //查询语言ISO 639-1

    public GetAnchorTagLiveLineRequest(){
    }

    protected GetAnchorTagLiveLineRequest(Parcel in) {
        super(in);
        // readInt pairs with the writeInt below; a size mismatch would misalign pcQueryLang. A
        // null pcQueryLang is read back as null.
        iGameCategorySkip = in.readInt();
        pcQueryLang = in.readString();
    }

    public static final Parcelable.Creator<GetAnchorTagLiveLineRequest> CREATOR = new Parcelable.Creator<GetAnchorTagLiveLineRequest>() {
        @Override
        public GetAnchorTagLiveLineRequest createFromParcel(Parcel in) {
            return new GetAnchorTagLiveLineRequest(in);
        }

        @Override
        public GetAnchorTagLiveLineRequest[] newArray(int size) {
            return new GetAnchorTagLiveLineRequest[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(iGameCategorySkip);
        dest.writeString(pcQueryLang);
    }
}

/*
 * Parcelable response for sending a live sticker that declares no fields. Writing and reading
 * therefore cover only the common part that Response handles, through the super calls.
 */
package com.syvitia.android.aidlbean.response;

import android.os.Parcel;

public class SendLiveStickerResp extends Response {

    public SendLiveStickerResp() {
    }

    protected SendLiveStickerResp(Parcel in) {
        super(in);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }

    public static final Creator<SendLiveStickerResp> CREATOR = new Creator<SendLiveStickerResp>() {
        @Override
        public SendLiveStickerResp createFromParcel(Parcel in) {
            return new SendLiveStickerResp(in);
        }

        @Override
        public SendLiveStickerResp[] newArray(int size) {
            return new SendLiveStickerResp[size];
        }
    };
}

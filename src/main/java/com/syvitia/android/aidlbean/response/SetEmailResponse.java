/*
 * Parcelable response with no fields of its own. Its parcel holds only the common part written by
 * Response, and the Parcel constructor restores that part through super(in).
 */
package com.syvitia.android.aidlbean.response;

import android.os.Parcel;

/**
 * 设置邮箱返回
 */
public class SetEmailResponse extends Response {

    public SetEmailResponse() {
    }

    protected SetEmailResponse(Parcel in) {
        super(in);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }



    public static final Creator<SetEmailResponse> CREATOR = new Creator<SetEmailResponse>() {
        @Override
        public SetEmailResponse createFromParcel(Parcel in) {
            return new SetEmailResponse(in);
        }

        @Override
        public SetEmailResponse[] newArray(int size) {
            return new SetEmailResponse[size];
        }
    };
}

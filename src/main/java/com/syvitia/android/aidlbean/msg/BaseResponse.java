/*
 * Parcelable result header that carries an int return code and an optional error message across a
 * Binder call. writeToParcel, the Parcel constructor and readFromParcel all use the same order,
 * int then string, so any new field must be added to all three at the same position.
 */
package com.syvitia.android.aidlbean.msg;

import android.os.Parcel;
import android.os.Parcelable;

public class BaseResponse implements Parcelable {
    public int nRetCode;
    private String strErrMsg;

    public BaseResponse() {
    }

    protected BaseResponse(Parcel in) {
        nRetCode = in.readInt();
        strErrMsg = in.readString();
    }

    public void readFromParcel(Parcel in) {
        nRetCode = in.readInt();
        strErrMsg = in.readString();
    }

    public void setErrMsg(String strErrMsg) {
        this.strErrMsg = strErrMsg;
    }

    /**
     * Never returns null: a message that was never set, or that arrived as null, comes back as an
     * empty string.
     */
    public String getErrMsg() {
        return strErrMsg == null ? "" : strErrMsg;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(nRetCode);
        dest.writeString(strErrMsg);
    }

    public static final Creator<BaseResponse> CREATOR = new Creator<BaseResponse>() {
        @Override
        public BaseResponse createFromParcel(Parcel in) {
            return new BaseResponse(in);
        }

        @Override
        public BaseResponse[] newArray(int size) {
            return new BaseResponse[size];
        }
    };
}

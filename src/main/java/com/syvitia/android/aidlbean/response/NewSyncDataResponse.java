/*
 * Holds a sync (polling) reply, with a return code, a command list, a continue flag, a key buffer,
 * a status and operation responses, all moved through a Parcel. Nested structures go through
 * writeParcelable and readParcelable. These store the concrete class name, so each model class
 * must stay Parcelable and be loadable by its own class loader.
 */
package com.syvitia.android.aidlbean.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.syvitia.android.aidlbean.model.CmdList;
import com.syvitia.android.aidlbean.model.OpCmdRespList;
import com.syvitia.android.aidlbean.model.SKBuiltinBuffer_t;

/**
 * 同步请求（轮询请求）
 */

public class NewSyncDataResponse extends Response {
    public static final Parcelable.Creator<NewSyncDataResponse> CREATOR = new Parcelable.Creator<NewSyncDataResponse>() {
        @Override
        public NewSyncDataResponse createFromParcel(Parcel source) {
            return new NewSyncDataResponse(source);
        }

        @Override
        public NewSyncDataResponse[] newArray(int size) {
            return new NewSyncDataResponse[size];
        }
    };

    /**
     * This is the only field parceled as an int (4 bytes). Reading it with readLong would misalign
     * every field after it.
     */
    public int iRet;
    /**
     * The empty default instances apply only to the no-arg constructor. Unparceled values mirror
     * what was written, including null.
     */
    public CmdList tCmdList = new CmdList();
    public long iContinueFlag;
    public SKBuiltinBuffer_t tKeyBuf = new SKBuiltinBuffer_t();
    public long iStatus;
    public OpCmdRespList tOpCmdResp = new OpCmdRespList();

    public NewSyncDataResponse() {}

    protected NewSyncDataResponse(Parcel in) {
        super(in);
        iRet = in.readInt();
        tCmdList = in.readParcelable(CmdList.class.getClassLoader());
        iContinueFlag = in.readLong();
        tKeyBuf = in.readParcelable(SKBuiltinBuffer_t.class.getClassLoader());
        iStatus = in.readLong();
        tOpCmdResp = in.readParcelable(OpCmdRespList.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(iRet);
        dest.writeParcelable(tCmdList, flags);
        dest.writeLong(iContinueFlag);
        dest.writeParcelable(tKeyBuf, flags);
        dest.writeLong(iStatus);
        dest.writeParcelable(tOpCmdResp, flags);
    }
}

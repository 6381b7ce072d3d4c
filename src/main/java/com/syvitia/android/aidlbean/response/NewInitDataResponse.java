/*
 * Parcelable response for a batch of CmdItem entries. It also carries an int continue flag, a long
 * command count, a current sync key and two further longs. The Parcel constructor reads them in
 * the same sequence writeToParcel emits them, after the base Response part.
 */
package com.syvitia.android.aidlbean.response;

import android.os.Parcel;

import com.syvitia.android.aidlbean.model.CmdItem;
import com.syvitia.android.aidlbean.model.SKBuiltinBuffer_t;

public class NewInitDataResponse extends Response {
    /**
     * 是否还有继续拉去数据 1:还有 2:没有
     */
    public int iContinueFlag;
    public long iCmdCount;

    /**
     * 同步心跳包数据，序列协议
     */
    public CmdItem[] ptCmdList;


    /**
     * 当前同步key
     */
    public SKBuiltinBuffer_t tCurrentSynckey = new SKBuiltinBuffer_t();
    public long iRatio;
    public long iScene;

    public NewInitDataResponse() {}

    protected NewInitDataResponse(Parcel in) {
        super(in);
        // iContinueFlag is an int while the other scalars are longs, and the widths must match on
        // both sides.
        iContinueFlag = in.readInt();
        iCmdCount = in.readLong();
        // The command count is carried separately from ptCmdList, and a null list comes back as
        // null.
        ptCmdList = in.createTypedArray(CmdItem.CREATOR);
        // This replaces the default SKBuiltinBuffer_t instance with whatever was parceled, which
        // can be null. The class loader of SKBuiltinBuffer_t is passed so the nested type
        // resolves.
        tCurrentSynckey = in.readParcelable(SKBuiltinBuffer_t.class.getClassLoader());
        iRatio = in.readLong();
        iScene = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(iContinueFlag);
        dest.writeLong(iCmdCount);
        dest.writeTypedArray(ptCmdList, flags);
        dest.writeParcelable(tCurrentSynckey, flags);
        dest.writeLong(iRatio);
        dest.writeLong(iScene);
    }

    public static final Creator<NewInitDataResponse> CREATOR = new Creator<NewInitDataResponse>() {
        @Override
        public NewInitDataResponse createFromParcel(Parcel in) {
            return new NewInitDataResponse(in);
        }

        @Override
        public NewInitDataResponse[] newArray(int size) {
            return new NewInitDataResponse[size];
        }
    };

}

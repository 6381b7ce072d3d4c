/*
 * Carries the result of a new-account registration across a Parcel. The protected constructor
 * reads fields in exactly the order writeToParcel writes them, each after the inherited Response
 * part, so the two lists must be edited together. Inserting a field in only one of them shifts
 * every later read onto the wrong bytes. Scalars travel as longs, arrays with a length prefix,
 * nested objects through writeParcelable, and text through writeString.
 */
package com.syvitia.android.aidlbean.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.syvitia.android.aidlbean.model.AnchorInfoItem;
import com.syvitia.android.aidlbean.model.ModUserInfo;
import com.syvitia.android.aidlbean.model.SKBuiltinString_t;

/**
 * 新账号注册
 */

public class NewRegResponse extends Response {
    /**
     * The Parcelable machinery looks up this public static CREATOR field to rebuild instances from
     * a Parcel and to allocate arrays of this type.
     */
    public static final Parcelable.Creator<NewRegResponse> CREATOR = new Parcelable.Creator<NewRegResponse>() {

        @Override
        public NewRegResponse createFromParcel(Parcel source) {

            return new NewRegResponse(source);
        }

        @Override
        public NewRegResponse[] newArray(int size) {

            return new NewRegResponse[size];
        }
    };

    public long iUin;
    /**
     * The 36-byte and 4-element defaults hold only for objects made with the no-arg constructor.
     * The Parcel constructor replaces both arrays with whatever length was written, or with null
     * if a null array was written.
     */
    public byte[] sSessionKey = new byte[36];
    public long iFlag;
    public long iSysTime;
    public long[] iMonitorFlag = new long[4];
    /**
     * These four nested objects default to empty instances here, but after unparceling they are
     * null wherever null was written.
     */
    public ModUserInfo tUserInfo = new ModUserInfo();
    public AnchorInfoItem tAnchorInfo = new AnchorInfoItem();
    public SKBuiltinString_t tAccount = new SKBuiltinString_t();
    public SKBuiltinString_t tPwd = new SKBuiltinString_t();
    public String pcLiveCover;
    public long iFuncFlag;
    public long iNewUser;
    public String pcWebSvr;
    public String pcFileSvr;
    public String pcIMSvr;

    public NewRegResponse() {}

    protected NewRegResponse(Parcel in) {
        super(in);
        iUin = in.readLong();
        sSessionKey = in.createByteArray();
        iFlag = in.readLong();
        iSysTime = in.readLong();
        iMonitorFlag = in.createLongArray();
        // Each nested object is read with its own class's loader, so readParcelable can resolve
        // the class name that writeParcelable recorded for it.
        tUserInfo = in.readParcelable(ModUserInfo.class.getClassLoader());
        tAnchorInfo = in.readParcelable(AnchorInfoItem.class.getClassLoader());
        tAccount = in.readParcelable(SKBuiltinString_t.class.getClassLoader());
        tPwd = in.readParcelable(SKBuiltinString_t.class.getClassLoader());
        pcLiveCover = in.readString();
        iFuncFlag = in.readLong();
        iNewUser = in.readLong();
        pcWebSvr = in.readString();
        pcFileSvr = in.readString();
        pcIMSvr = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeLong(iUin);
        dest.writeByteArray(sSessionKey);
        dest.writeLong(iFlag);
        dest.writeLong(iSysTime);
        dest.writeLongArray(iMonitorFlag);
        dest.writeParcelable(tUserInfo, flags);
        dest.writeParcelable(tAnchorInfo, flags);
        dest.writeParcelable(tAccount, flags);
        dest.writeParcelable(tPwd, flags);
        dest.writeString(pcLiveCover);
        dest.writeLong(iFuncFlag);
        dest.writeLong(iNewUser);
        dest.writeString(pcWebSvr);
        dest.writeString(pcFileSvr);
        dest.writeString(pcIMSvr);
    }
}

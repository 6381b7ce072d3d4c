/*
 * Packs four long values for a studio operation into a Parcel after the Request base data. The
 * protected constructor, which CREATOR invokes on the receiving side, reads them back in the same
 * order. The writes and reads are matched by position only, so reordering one side alone gives
 * each field another field's value.
 */
package com.syvitia.android.aidlbean.request;

public class SetStudioAuthorityReq extends com.syvitia.android.aidlbean.request.Request implements android.os.Parcelable {

    public long iStudioId;
    public long iOpType;
    public long iOpUin;
    public long iAccess;

    @Override
    public void writeToParcel(android.os.Parcel out, int flags) {
        super.writeToParcel(out, flags);
        out.writeLong(iStudioId);
        out.writeLong(iOpType);
        out.writeLong(iOpUin);
        out.writeLong(iAccess);
    }

    public SetStudioAuthorityReq() {
    }

    protected SetStudioAuthorityReq(android.os.Parcel in) {
        super(in);
        this.iStudioId = in.readLong();
        this.iOpType = in.readLong();
        this.iOpUin = in.readLong();
        this.iAccess = in.readLong();
    }

    /**
     * newArray only allocates the array; every slot is null until filled.
     */
    public static final android.os.Parcelable.Creator<SetStudioAuthorityReq> CREATOR = new android.os.Parcelable.Creator<SetStudioAuthorityReq>() {
        @Override
        public SetStudioAuthorityReq createFromParcel(android.os.Parcel source) {
            return new SetStudioAuthorityReq(source);
        }

        @Override
        public SetStudioAuthorityReq[] newArray(int size) {
            return new SetStudioAuthorityReq[size];
        }
    };
}

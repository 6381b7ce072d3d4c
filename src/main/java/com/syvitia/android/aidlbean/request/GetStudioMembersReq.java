/*
 * Parcels a studio member list request made of four longs (room id, starting member, a count and a
 * sort type) after the base Request fields. The four values are positional in the Parcel, so the
 * Parcel constructor must read them in the order writeToParcel writes them.
 */
package com.syvitia.android.aidlbean.request;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 请求获取录播房间成员列表。 若房间是大型多人房间不能获取成员列表
 *
 **/
public class GetStudioMembersReq extends Request {
    public static final Parcelable.Creator<GetStudioMembersReq> CREATOR = new Parcelable.Creator<GetStudioMembersReq>() {
        public GetStudioMembersReq createFromParcel(Parcel source) {
            return new GetStudioMembersReq(source);
        }

        public GetStudioMembersReq[] newArray(int size) {
            return new GetStudioMembersReq[size];
        }
    };

    public long iStudioId;                // 录播房间ID
    /**
     * Values of 0 or below fall outside the range described as valid, and this class forwards them
     * unchanged.
     */
    public long iMemberUin;             // 请求获取【iMemberUin】以后的成员列表，包括本身，>0有效。通过获取房间基本信息中参会人员列表得到
    public long iLastUin;               // 单页需要显示的成员数量
    /**
     * Any long passes through, though only the codes 0 to 3 are described.
     */
    public long iSortType;              // 排序类型：0 按加入时间升序，1 按加入时间降序，2 按成就值升序，3 按成就值降序，

    public GetStudioMembersReq() {
        super();
    }

    /**
     * Each readLong takes 8 bytes, so after the base fields these four reads cover 32 bytes in a
     * fixed order.
     */
    protected GetStudioMembersReq(Parcel in) {
        super(in);
        this.iStudioId = in.readLong();
        this.iMemberUin = in.readLong();
        this.iLastUin = in.readLong();
        this.iSortType = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeLong(this.iStudioId);
        dest.writeLong(this.iMemberUin);
        dest.writeLong(this.iLastUin);
        dest.writeLong(this.iSortType);
    }
}

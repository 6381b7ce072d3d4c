/*
 * Request to edit a challenge's text or tags, sending the id, content, a tag count, a typed array
 * of tags and a modify flag through a Parcel after the base Request fields.
 */
package com.syvitia.android.aidlbean.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.syvitia.android.aidlbean.model.ChallengeTag;

public class ModChallengeContentReq extends Request {
    public String llId;          //挑战的Id
    public String pcContent;         //新的挑战内容
    /**
     * Travels apart from ptTagList, so whoever fills the request must keep it equal to the array's
     * length.
     */
    public int iTagCount;            //标签个数
    public ChallengeTag[] ptTagList;     //标签列表
    public int iModFlag;         //修改标志，1 修改标题内容， 2修改标签

    public ModChallengeContentReq() {
    }

    protected ModChallengeContentReq(Parcel in) {
        super(in);
        llId = in.readString();
        pcContent = in.readString();
        iTagCount = in.readInt();
        ptTagList = in.createTypedArray(ChallengeTag.CREATOR);
        // Read after the tag array, matching writeToParcel, where iModFlag comes last; the array's
        // own length prefix tells the Parcel where the array ends.
        iModFlag = in.readInt();
    }

    public static final Parcelable.Creator<ModChallengeContentReq> CREATOR = new Parcelable.Creator<ModChallengeContentReq>() {
        @Override
        public ModChallengeContentReq createFromParcel(Parcel in) {
            return new ModChallengeContentReq(in);
        }

        @Override
        public ModChallengeContentReq[] newArray(int size) {
            return new ModChallengeContentReq[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(llId);
        dest.writeString(pcContent);
        dest.writeInt(iTagCount);
        dest.writeTypedArray(ptTagList, flags);
        dest.writeInt(iModFlag);
    }
}

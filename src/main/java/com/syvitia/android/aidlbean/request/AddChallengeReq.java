/*
 * Request subclass for creating a challenge: a title, content, an ordered number, a collect
 * period, a game id, and two typed arrays of images and tags, each preceded by its own count.
 * After the parent's fields, read and write follow the same sequence. Reordering a line on only
 * one side would shift every later field.
 */
package com.syvitia.android.aidlbean.request;

import android.os.Parcel;

import com.syvitia.android.aidlbean.model.ChallengeImg;
import com.syvitia.android.aidlbean.model.ChallengeTag;

public class AddChallengeReq extends Request {
    public String               pcTitle;
    public String               pcContent;
    public long                 iOrderedNum;
    public long                 iCollectPeriod;
    public long                 iGameId;
    /**
     * The count fields travel separately from the arrays, and nothing here ties them to the
     * arrays' real lengths.
     */
    public int                  iImgCount;
    public ChallengeImg[]       ptImgList;
    public int                  iTagCount;
    public ChallengeTag[]       ptTagList;

    public AddChallengeReq() {
    }

    protected AddChallengeReq(Parcel in) {
        super(in);
        pcTitle         = in.readString();
        pcContent       = in.readString();
        iOrderedNum     = in.readLong();
        iCollectPeriod  = in.readLong();
        iGameId         = in.readLong();
        iImgCount       = in.readInt();
        // Each array is rebuilt through its element type's CREATOR and sized by the length written
        // with it. A null list reads back as null.
        ptImgList       = in.createTypedArray(ChallengeImg.CREATOR);
        iTagCount       = in.readInt();
        ptTagList       = in.createTypedArray(ChallengeTag.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(pcTitle);
        dest.writeString(pcContent);
        dest.writeLong(iOrderedNum);
        dest.writeLong(iCollectPeriod);
        dest.writeLong(iGameId);
        dest.writeInt(iImgCount);
        dest.writeTypedArray(ptImgList, flags);
        dest.writeInt(iTagCount);
        dest.writeTypedArray(ptTagList, flags);
    }

    public static final Creator<AddChallengeReq> CREATOR = new Creator<AddChallengeReq>() {
        @Override
        public AddChallengeReq createFromParcel(Parcel in) {
            return new AddChallengeReq(in);
        }

        @Override
        public AddChallengeReq[] newArray(int size) {
            return new AddChallengeReq[size];
        }
    };
}

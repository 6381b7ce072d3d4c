/*
 * Parcelable request that names one challenge by string id, plus three long counts that set how
 * many comments, history entries and timeline items to take. These follow the base Request fields,
 * and both directions use the order id first, then the three counts.
 */
package com.syvitia.android.aidlbean.request;

import android.os.Parcel;
import android.os.Parcelable;

public class GetChallengeDetailRequest extends Request {
    public String llChallengeId;                //问答Id
    public long iTakeCommentCount;              //获取的评论条数
    public long iTakeHistoryChallengeInfoCount; //指定获取的close和history的个数
    public long iTakeTimeLineInfoCount;         //直播流评论条数

    public GetChallengeDetailRequest(){
    }

    protected GetChallengeDetailRequest(Parcel in) {
        super(in);
        // The three counts share one type, so the read order must match the write order exactly,
        // or their values would be exchanged without any error. A null id is read back as null.
        llChallengeId = in.readString();
        iTakeCommentCount = in.readLong();
        iTakeHistoryChallengeInfoCount = in.readLong();
        iTakeTimeLineInfoCount = in.readLong();
    }

    public static final Parcelable.Creator<GetChallengeDetailRequest> CREATOR = new Parcelable.Creator<GetChallengeDetailRequest>() {
        @Override
        public GetChallengeDetailRequest createFromParcel(Parcel in) {
            return new GetChallengeDetailRequest(in);
        }

        @Override
        public GetChallengeDetailRequest[] newArray(int size) {
            return new GetChallengeDetailRequest[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(llChallengeId);
        dest.writeLong(iTakeCommentCount);
        dest.writeLong(iTakeHistoryChallengeInfoCount);
        dest.writeLong(iTakeTimeLineInfoCount);
    }
}

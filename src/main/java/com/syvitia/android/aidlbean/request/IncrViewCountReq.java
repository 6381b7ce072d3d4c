/*
 * Request identifying a studio, an event and a video by three longs, written after the base
 * Request fields so it can be passed through a Parcel.
 */
package com.syvitia.android.aidlbean.request;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 浏览量增加
 */
public class IncrViewCountReq extends Request {

    public long iStudioId;            //工作室id
    public long iEventId;            //活动Id
    public long iVideoId;            //视频Id

    public IncrViewCountReq() {
    }

    /**
     * Reads the three ids in the same sequence writeToParcel emits them; a new field must be added
     * at the same position in both places.
     */
    protected IncrViewCountReq(Parcel in) {
        super(in);
        iStudioId = in.readLong();
        iEventId = in.readLong();
        iVideoId = in.readLong();

    }

    public static final Parcelable.Creator<IncrViewCountReq> CREATOR = new Parcelable.Creator<IncrViewCountReq>() {
        @Override
        public IncrViewCountReq createFromParcel(Parcel in) {
            return new IncrViewCountReq(in);

        }

        @Override
        public IncrViewCountReq[] newArray(int size) {
            return new IncrViewCountReq[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeLong(iStudioId);
        dest.writeLong(iEventId);
        dest.writeLong(iVideoId);
    }
}

/*
 * Parcelable response holding four longs: studio, event, video and a total view count.
 * writeToParcel emits the base Response fields and then the four longs, and the Parcel constructor
 * reads them back in the same sequence; that shared order is the only contract between the two
 * sides.
 */
package com.syvitia.android.aidlbean.response;

import android.os.Parcel;

public class IncrViewCountResp extends Response {

    public long iStudioId;
    public long iEventId;
    public long iVideoId;
    public long iTotalViewCount;

    public IncrViewCountResp() {}

    protected IncrViewCountResp(Parcel in) {
        super(in);
        iStudioId = in.readLong();
        iEventId = in.readLong();
        iVideoId = in.readLong();
        iTotalViewCount = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeLong(iStudioId);
        dest.writeLong(iEventId);
        dest.writeLong(iVideoId);
        dest.writeLong(iTotalViewCount);
    }

    public static final Creator<IncrViewCountResp> CREATOR = new Creator<IncrViewCountResp>() {
        @Override
        public IncrViewCountResp createFromParcel(Parcel in) {
            return new IncrViewCountResp(in);
        }

        @Override
        public IncrViewCountResp[] newArray(int size) {
            return new IncrViewCountResp[size];
        }
    };
}

/*
 * Sends iVideoCount as a separate long, followed by the long array piVideoList, after the base
 * Request data. The Parcel constructor reads both back through CREATOR.
 */
package com.syvitia.android.aidlbean.request;

import android.os.Parcel;

public class DeleteHistoryVideoRequest extends Request {

    public long iVideoCount;
    public long[] piVideoList;

    public DeleteHistoryVideoRequest() {
    }

    protected DeleteHistoryVideoRequest(Parcel in) {
        super(in);
        iVideoCount = in.readLong();
        // The array is rebuilt from its length prefix. A list of three ids reads the length 3 and
        // then three longs, and a null list arrives as null.
        piVideoList = in.createLongArray();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // iVideoCount is written independently of piVideoList's length, so a receiver gets
        // whatever value the sender set, even if it differs from the array size.
        dest.writeLong(this.iVideoCount);
        dest.writeLongArray(this.piVideoList);
    }

    public static final Creator<DeleteHistoryVideoRequest> CREATOR = new Creator<DeleteHistoryVideoRequest>() {
        @Override
        public DeleteHistoryVideoRequest createFromParcel(Parcel source) {
            return new DeleteHistoryVideoRequest(source);
        }

        @Override
        public DeleteHistoryVideoRequest[] newArray(int size) {
            return new DeleteHistoryVideoRequest[size];
        }
    };
}

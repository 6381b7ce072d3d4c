/*
 * Sends iClipCount as a separate long, followed by the long array piClipList, after the base
 * Request data. CREATOR restores both.
 */
package com.syvitia.android.aidlbean.request;

import android.os.Parcel;

public class DeleteClipRequest extends Request {

    public long iClipCount;
    public long[] piClipList;

    public DeleteClipRequest() {
    }

    protected DeleteClipRequest(Parcel in) {
        super(in);
        iClipCount = in.readLong();
        // createLongArray allocates a new array from the length prefix that writeLongArray wrote.
        // For {5, 9} it reads the length 2 and then 5 and 9. A null array comes back as null.
        piClipList = in.createLongArray();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // iClipCount is sent apart from the array's own length, and nothing here keeps the two
        // equal.
        dest.writeLong(this.iClipCount);
        dest.writeLongArray(this.piClipList);
    }

    public static final Creator<DeleteClipRequest> CREATOR = new Creator<DeleteClipRequest>() {
        @Override
        public DeleteClipRequest createFromParcel(Parcel source) {
            return new DeleteClipRequest(source);
        }

        @Override
        public DeleteClipRequest[] newArray(int size) {
            return new DeleteClipRequest[size];
        }
    };
}

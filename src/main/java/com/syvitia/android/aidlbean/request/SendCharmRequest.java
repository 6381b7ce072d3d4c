/*
 * Parcelable request of four longs carried after the base Request header. writeToParcel and the
 * protected Parcel constructor both use the order iStudioId, iCheckOnly, iCharmCount, iCumulative.
 * Because all four share one type, reordering one side would not fail; it would move values into
 * the wrong fields.
 */
package com.syvitia.android.aidlbean.request;

import android.os.Parcel;

public class SendCharmRequest extends Request {

    public long iStudioId;
    public long iCheckOnly;
    public long iCharmCount;
    public long iCumulative;


    /**
     * All four fields default to 0 until set.
     */
    public SendCharmRequest() {
    }

    protected SendCharmRequest(Parcel in) {
        super(in);
        iStudioId = in.readLong();
        iCheckOnly = in.readLong();
        iCharmCount = in.readLong();
        iCumulative = in.readLong();
    }

    public static final Creator<SendCharmRequest> CREATOR = new Creator<SendCharmRequest>() {
        @Override
        public SendCharmRequest createFromParcel(Parcel in) {
            return new SendCharmRequest(in);
        }

        @Override
        public SendCharmRequest[] newArray(int size) {
            return new SendCharmRequest[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeLong(iStudioId);
        dest.writeLong(iCheckOnly);
        dest.writeLong(iCharmCount);
        dest.writeLong(iCumulative);
    }
}

/*
 * Sends a list of game ids with a count and two long values through a Parcel, base data first. The
 * protected constructor, reached through CREATOR, reads them back in the same order.
 */
package com.syvitia.android.aidlbean.request;

public class SetUserGamesRequest extends com.syvitia.android.aidlbean.request.Request implements android.os.Parcelable {

    public long iCount;
    public long[] piGameId;
    public long iOpType;
    public long iNewUser;

    @Override
    public void writeToParcel(android.os.Parcel out, int flags) {
        super.writeToParcel(out, flags);
        // iCount is written on its own and is not taken from piGameId; a count of 3 with a
        // two-element array goes through unchanged.
        out.writeLong(iCount);
        // A null array is written as length -1, and createLongArray then returns null rather than
        // an empty array.
        out.writeLongArray(this.piGameId);
        out.writeLong(iOpType);
        out.writeLong(iNewUser);
    }

    public SetUserGamesRequest() {
    }

    protected SetUserGamesRequest(android.os.Parcel in) {
        super(in);
        this.iCount = in.readLong();
        this.piGameId = in.createLongArray();
        this.iOpType = in.readLong();
        this.iNewUser = in.readLong();
    }

    public static final android.os.Parcelable.Creator<SetUserGamesRequest> CREATOR = new android.os.Parcelable.Creator<SetUserGamesRequest>() {
        @Override
        public SetUserGamesRequest createFromParcel(android.os.Parcel source) {
            return new SetUserGamesRequest(source);
        }

        @Override
        public SetUserGamesRequest[] newArray(int size) {
            return new SetUserGamesRequest[size];
        }
    };
}

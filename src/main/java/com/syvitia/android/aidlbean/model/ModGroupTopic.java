/*
 * Pairs a chat room id with its topic text and moves them through a Parcel as a long followed by a
 * nested SKBuiltinString_t. The Parcel constructor reads those two items back in the order
 * writeToParcel writes them.
 */
package com.syvitia.android.aidlbean.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ModGroupTopic implements Parcelable {
    public long iChatRoomId;
    public SKBuiltinString_t tChatRoomTopic = new SKBuiltinString_t(); //群主题

    public ModGroupTopic() {
    }

    protected ModGroupTopic(Parcel in) {
        iChatRoomId = in.readLong();
        // Replaces the empty default; the result is null if null was written.
        tChatRoomTopic = in.readParcelable(SKBuiltinString_t.class.getClassLoader());
    }

    public static final Creator<ModGroupTopic> CREATOR = new Creator<ModGroupTopic>() {
        @Override
        public ModGroupTopic createFromParcel(Parcel in) {
            return new ModGroupTopic(in);
        }

        @Override
        public ModGroupTopic[] newArray(int size) {
            return new ModGroupTopic[size];
        }
    };


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(iChatRoomId);
        dest.writeParcelable(tChatRoomTopic, flags);
    }
}

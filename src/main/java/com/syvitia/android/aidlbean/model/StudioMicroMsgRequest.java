/*
 * Carries a chat or public-screen message that the client sends into a live room: type, room,
 * target user, client message id, creation time, content and emoji flag. The Parcel constructor
 * reads these seven values in the order writeToParcel writes them. The two SKBuiltinString_t
 * fields are nested as Parcelables, and CREATOR delegates to the constructor.
 */
package com.syvitia.android.aidlbean.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 谈论或者公屏消息状态 */
public class StudioMicroMsgRequest implements Parcelable {

	public long iMsgType;
	public long iStudioId;
	public long iToUin;   //toUin of 0, means broadcast chat message
	public SKBuiltinString_t tClientMsgId = new SKBuiltinString_t();
	public long iCreateTime;   //0: use local time
	public SKBuiltinString_t tMsgContent = new SKBuiltinString_t();
	/**
	 * Unlike the long fields above, this flag is an int and travels with writeInt/readInt. Its
	 * slot is 4 bytes, so changing its type means changing both calls.
	 */
	public int iEmojiFlag;

    public StudioMicroMsgRequest() {

    }

    protected StudioMicroMsgRequest(Parcel in) {
    	iMsgType = in.readLong();
    	iStudioId = in.readLong();
    	iToUin = in.readLong();
    	tClientMsgId = in.readParcelable(SKBuiltinString_t.class.getClassLoader());
    	iCreateTime = in.readLong();
    	tMsgContent = in.readParcelable(SKBuiltinString_t.class.getClassLoader());
    	iEmojiFlag = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(iMsgType);
        dest.writeLong(iStudioId);
        dest.writeLong(iToUin);
        dest.writeParcelable(tClientMsgId, flags);
        dest.writeLong(iCreateTime);
        dest.writeParcelable(tMsgContent, flags);
        dest.writeInt(iEmojiFlag);
    }

    public static final Creator<StudioMicroMsgRequest> CREATOR = new Creator<StudioMicroMsgRequest>() {
        @Override
        public StudioMicroMsgRequest createFromParcel(Parcel in) {
            return new StudioMicroMsgRequest(in);
        }

        @Override
        public StudioMicroMsgRequest[] newArray(int size) {
            return new StudioMicroMsgRequest[size];
        }
    };
}

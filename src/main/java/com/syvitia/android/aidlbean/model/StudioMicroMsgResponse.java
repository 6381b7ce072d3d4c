/*
 * Carries the answer to a room message. It holds a result code, echoes of the message type, room,
 * target user, client message id and time, and an error text. After the leading iRet, the layout
 * follows the request's first six fields. It then ends with tErrMsg instead of content and an
 * emoji flag. Constructor and writeToParcel share this order, and CREATOR delegates to the
 * constructor.
 */
package com.syvitia.android.aidlbean.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 主播谈论或者代替消息状态 */
public class StudioMicroMsgResponse implements Parcelable {

	/**
	 * Written and read first, as a 32-bit int ahead of the long fields. This class does not
	 * interpret its value.
	 */
	public int iRet;
	public long iMsgType;
	public long iStudioId;
	public long iToUin;   //toUin of 0, means broadcast chat message
	public SKBuiltinString_t tClientMsgId = new SKBuiltinString_t();
	public long iCreateTime;   //0: use local time
	public SKBuiltinString_t tErrMsg = new SKBuiltinString_t();

    public StudioMicroMsgResponse() {

    }

    protected StudioMicroMsgResponse(Parcel in) {
    	iRet = in.readInt();
    	iMsgType = in.readLong();
    	iStudioId = in.readLong();
    	iToUin = in.readLong();
    	tClientMsgId = in.readParcelable(SKBuiltinString_t.class.getClassLoader());
    	iCreateTime = in.readLong();
    	tErrMsg = in.readParcelable(SKBuiltinString_t.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    	dest.writeInt(iRet);
    	dest.writeLong(iMsgType);
        dest.writeLong(iStudioId);
        dest.writeLong(iToUin);
        dest.writeParcelable(tClientMsgId, flags);
        dest.writeLong(iCreateTime);
        dest.writeParcelable(tErrMsg, flags);
    }

    public static final Creator<StudioMicroMsgResponse> CREATOR = new Creator<StudioMicroMsgResponse>() {
        @Override
        public StudioMicroMsgResponse createFromParcel(Parcel in) {
            return new StudioMicroMsgResponse(in);
        }

        @Override
        public StudioMicroMsgResponse[] newArray(int size) {
            return new StudioMicroMsgResponse[size];
        }
    };
}

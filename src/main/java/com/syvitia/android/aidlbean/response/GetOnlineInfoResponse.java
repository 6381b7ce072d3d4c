/*
 * A Parcelable Response reporting a user's online state, update time, message-limit flag and
 * contact relation, serialized as int, long, int, long after the Response base fields.
 */
package com.syvitia.android.aidlbean.response;

import android.os.Parcel;

public class GetOnlineInfoResponse extends Response {

    public int     iOnline;         /**< -1.获取失败  1.该用户在线, 0.该用户不在线 */
    public long     iUpdateTime;    /**< 最后更新在线状态时间 */
    public int      iMsgLimitedRet; /**< 是否对方已屏蔽发送消息 1.是，0:否*/
    public long     iContactType;    /**< 联系人关系 1:拉黑, 2:喜欢，3:喜欢和拉黑  4 :单向关注 */

    public static final Creator<GetOnlineInfoResponse> CREATOR = new Creator<GetOnlineInfoResponse>() {
        @Override
        public GetOnlineInfoResponse createFromParcel(Parcel source) {
            return new GetOnlineInfoResponse(source);
        }

        @Override
        public GetOnlineInfoResponse[] newArray(int size) {
            return new GetOnlineInfoResponse[size];
        }
    };

    public GetOnlineInfoResponse() {
    }

    protected GetOnlineInfoResponse(Parcel in) {
        super(in);
        // The fields mix int and long widths, so each read must use the same type as its write.
        // Reading iOnline with readLong would consume part of iUpdateTime and misalign every later
        // field.
        iOnline = in.readInt();
        iUpdateTime = in.readLong();
        iMsgLimitedRet = in.readInt();
        iContactType = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Keep this int, long, int, long sequence identical to the Parcel constructor.
        dest.writeInt(iOnline);
        dest.writeLong(iUpdateTime);
        dest.writeInt(iMsgLimitedRet);
        dest.writeLong(iContactType);
    }
}

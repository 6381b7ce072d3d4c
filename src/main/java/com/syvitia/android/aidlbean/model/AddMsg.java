/*
 * Holds one chat message for Parcel transfer: sender, receiver and content as SKBuiltinString_t
 * parcelables, an image buffer, and numeric type, status, time and sequence fields. writeToParcel
 * writes the fields in one fixed order and the Parcel constructor reads them back in that same
 * order, which differs from declaration order because tImgBuf travels between iImgStatus and
 * iCreateTime. Any change to one side must be matched on the other, or every field after the
 * change is misread.
 */
package com.syvitia.android.aidlbean.model;

import android.os.Parcel;
import android.os.Parcelable;

public class AddMsg implements Parcelable {

    /**
     * 客户端生成全局唯一msgId（uin + timestamp + seq生成）
     */
    public int iMsgId;
    /**
     * 发送者ggid
     */
    public SKBuiltinString_t tFromUserName = new SKBuiltinString_t();
    /**
     * 接收者ggid
     */
    public SKBuiltinString_t tToUserName = new SKBuiltinString_t();
    /**
     * Im消息类型（140001005：基础文本消息）
     */
    public int iMsgType;
    /**
     * 发送内容
     */
    public SKBuiltinString_t tContent = new SKBuiltinString_t();
    /**
     * 0普通消息 1黏消息 2草稿 3发送失败（针对自己A与控制顺序）、4紧急红包和等待领取
     */
    public long iStatus;
    /**
     * 图片状态：01.导出都是下载(云端正常)， 2.导出都是上传，9：失败，缺省是0
     */
    public long iImgStatus;
    /**
     * android下为long，ios总是传long型，可以直接存，但上层显示应该转为long显示。
     * 自己发送的消息createTime由本地设备生成，非自己发送的消息由对方生成
     */
    public long iCreateTime;
    /**
     * 暂时不用，保留解析
     */
    public String pcMsgSource;
    /**
     * 暂时不用，保留解析
     */
    public String pcPushContent;
    /**
     * 信息流水号
     */
    public long iSeq;
    /**
     * 扩展信息
     */
    public String pcExternalInfo;
    /**
     * 仅发送方消息携带，接收方消息不携带
     */
    public String pcClientMsgId;
    /**
     * 消息联系方式（0：直播间，1：私信。缺省是0）
     */
    public long iContactType;
    /**
     * tImgBuf, like the three string holders above, starts as an empty instance so a newly built
     * message has no null parts; the Parcel constructor replaces each with what was read, which is
     * null if null was written.
     */
    public SKBuiltinBuffer_t tImgBuf = new SKBuiltinBuffer_t();

    public AddMsg() {
    }

    /**
     * readParcelable needs each nested type's class loader to recreate it, and the read order must
     * match writeToParcel exactly, including tImgBuf right after iImgStatus.
     */
    protected AddMsg(Parcel in) {
        iMsgId = in.readInt();
        tFromUserName = in.readParcelable(SKBuiltinString_t.class.getClassLoader());
        tToUserName = in.readParcelable(SKBuiltinString_t.class.getClassLoader());
        iMsgType = in.readInt();
        tContent = in.readParcelable(SKBuiltinString_t.class.getClassLoader());
        iStatus = in.readLong();
        iImgStatus = in.readLong();
        tImgBuf = in.readParcelable(SKBuiltinBuffer_t.class.getClassLoader());
        iCreateTime = in.readLong();
        pcMsgSource = in.readString();
        pcPushContent = in.readString();
        iSeq = in.readLong();
        pcExternalInfo = in.readString();
        pcClientMsgId = in.readString();
        iContactType = in.readLong();
    }

    public static final Creator<AddMsg> CREATOR = new Creator<AddMsg>() {
        @Override
        public AddMsg createFromParcel(Parcel in) {
            return new AddMsg(in);
        }

        @Override
        public AddMsg[] newArray(int size) {
            return new AddMsg[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * writeParcelable records each nested object's class name before its data, so the reader can
     * rebuild it by that name.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // iMsgId and iMsgType are ints and go through writeInt; widening either to long requires
        // changing both this call and the matching readInt.
        dest.writeInt(iMsgId);
        dest.writeParcelable(tFromUserName,flags);
        dest.writeParcelable(tToUserName,flags);
        dest.writeInt(iMsgType);
        dest.writeParcelable(tContent,flags);
        dest.writeLong(iStatus);
        dest.writeLong(iImgStatus);
        dest.writeParcelable(tImgBuf,flags);
        dest.writeLong(iCreateTime);
        dest.writeString(pcMsgSource);
        dest.writeString(pcPushContent);
        dest.writeLong(iSeq);
        dest.writeString(pcExternalInfo);
        dest.writeString(pcClientMsgId);
        dest.writeLong(iContactType);
    }
}

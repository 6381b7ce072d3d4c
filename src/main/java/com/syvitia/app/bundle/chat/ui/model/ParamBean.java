/*
 * Carries chat arguments such as the peer name, message type, content, quality and id, and
 * flattens them into a Parcel so they can pass between Android components. writeToParcel and the
 * Parcel constructor handle the fields in the same fixed order, because a Parcel is read back by
 * position.
 */
package com.syvitia.app.bundle.chat.ui.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ParamBean implements Parcelable {
    public ParamBean() {
    }

    public boolean isNewFragment;
    public String chatFriendName;
    public String nickName;
    public String extAtUserClientMsgId;

    public String lastClientId;
    public int msgType;
    public String content;
    public int length;
    public boolean isFromOutside;

    public String msgUrlBean;
    public boolean isGif;

    /**
     * Defaults to 0 and is always written, so an untouched value comes back as 0.
     */
    public int qualityType = 0;

    /**
     * -1 marks an unset id and survives a parcel round trip unchanged.
     */
    public long id = -1;


    /**
     * 记录是否需要加入动画
     */
    public boolean isAnim = true;


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each boolean is written as one byte, 1 for true and 0 for false. The reader treats any
        // nonzero byte as true.
        dest.writeByte(this.isNewFragment ? (byte) 1 : (byte) 0);
        dest.writeString(this.chatFriendName);
        dest.writeString(this.nickName);
        dest.writeString(this.extAtUserClientMsgId);
        dest.writeString(this.lastClientId);
        dest.writeInt(this.msgType);
        dest.writeString(this.content);
        dest.writeInt(this.length);
        dest.writeByte(this.isFromOutside ? (byte) 1 : (byte) 0);
        dest.writeString(this.msgUrlBean);
        dest.writeByte(this.isGif ? (byte) 1 : (byte) 0);
        dest.writeInt(this.qualityType);
        dest.writeLong(this.id);
        dest.writeByte(this.isAnim ? (byte) 1 : (byte) 0);
    }

    /**
     * Reads the fields in exactly the order writeToParcel wrote them. Adding, removing or
     * reordering a field in only one of the two methods shifts every later read onto the wrong
     * bytes.
     */
    protected ParamBean(Parcel in) {
        this.isNewFragment = in.readByte() != 0;
        this.chatFriendName = in.readString();
        this.nickName = in.readString();
        this.extAtUserClientMsgId = in.readString();
        this.lastClientId = in.readString();
        this.msgType = in.readInt();
        this.content = in.readString();
        this.length = in.readInt();
        this.isFromOutside = in.readByte() != 0;
        this.msgUrlBean = in.readString();
        this.isGif = in.readByte() != 0;
        this.qualityType = in.readInt();
        this.id = in.readLong();
        this.isAnim = in.readByte() != 0;
    }

    /**
     * Android finds this static field by name to rebuild instances and arrays of them.
     */
    public static final Creator<ParamBean> CREATOR = new Creator<ParamBean>() {
        @Override
        public ParamBean createFromParcel(Parcel source) {
            return new ParamBean(source);
        }

        @Override
        public ParamBean[] newArray(int size) {
            return new ParamBean[size];
        }
    };
}

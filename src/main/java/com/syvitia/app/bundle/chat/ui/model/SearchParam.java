/*
 * Parcelable settings for a search screen: the keyword and nickname to look for, the text of the @
 * dialog, flags for local versus network search, and share data. searchType holds one of the
 * SEARCH_TYPE constants. The fields are written and read in a fixed order, so writeToParcel and
 * the Parcel constructor must change together.
 */
package com.syvitia.app.bundle.chat.ui.model;

import android.os.Parcel;
import android.os.Parcelable;

public class SearchParam implements Parcelable {
    /**
     * Starts out as an empty ShareBean, but a parcel round trip restores whatever was written, so
     * a null set before writing comes back null.
     */
    public ShareBean mShareBean = new ShareBean();
    /**
     * 群聊中搜索联系人昵称
     */
    public String nickname;
    public boolean isLocalSearch;//是否本地搜索

    public String dialogMessage;//@弹框内容
    public String keyword;//@关键字,入口@传入的内容

    public boolean isShowNetSearch;//是否显示网络搜索
    /*用于区分搜索类型*/
    public int searchType;
    public static final int SEARCH_TYPE_CHAT = 1;//分享聊天
    public static final int SEARCH_TYPE_SHARE_LIVE = 2;//分享直播
    public static final int SEARCH_TYPE_SHARE_CHALLENGE = 3;//分享挑战

    public SearchParam() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The nested ShareBean is flattened through its own writeToParcel, inside this same
        // parcel.
        dest.writeParcelable(this.mShareBean, flags);
        dest.writeString(this.nickname);
        dest.writeByte(this.isLocalSearch ? (byte) 1 : (byte) 0);
        dest.writeString(this.dialogMessage);
        dest.writeString(this.keyword);
        dest.writeByte(this.isShowNetSearch ? (byte) 1 : (byte) 0);
        dest.writeInt(this.searchType);
    }

    protected SearchParam(Parcel in) {
        // ShareBean's class loader is passed so the nested class can be resolved when it is read.
        this.mShareBean = in.readParcelable(ShareBean.class.getClassLoader());
        this.nickname = in.readString();
        this.isLocalSearch = in.readByte() != 0;
        this.dialogMessage = in.readString();
        this.keyword = in.readString();
        this.isShowNetSearch = in.readByte() != 0;
        this.searchType = in.readInt();
    }

    /**
     * Android finds this static field by name to rebuild instances and arrays of them.
     */
    public static final Creator<SearchParam> CREATOR = new Creator<SearchParam>() {
        @Override
        public SearchParam createFromParcel(Parcel source) {
            return new SearchParam(source);
        }

        @Override
        public SearchParam[] newArray(int size) {
            return new SearchParam[size];
        }
    };
}

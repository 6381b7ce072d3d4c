/*
 * Parcelable payload for sharing either live data or a challenge. liveData may be any Parcelable,
 * so its class name is written just before it and used on read to pick a class loader. Fields are
 * read back in the same order they are written.
 */
package com.syvitia.app.bundle.chat.ui.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class ShareBean implements Parcelable {
    public int iLiveShareType;
    public int liveShareMode;
    /**
     * Its concrete class must be loadable by name wherever the parcel is read.
     */
    public Parcelable liveData;

    /**
     * 挑战ID
     */
    public String challengeId;
    /**
     * 挑战内容
     */
    public String challengeTitle;
    /**
     * 挑战图片Url
     */
    public String challengeImgUrl;

    public ShareBean() {
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.iLiveShareType);
        dest.writeInt(this.liveShareMode);
        // The class name goes ahead of the object so the reader can load the concrete class. A
        // null string marks that there is no object.
        if(this.liveData != null){
            dest.writeString(this.liveData.getClass().getName());
        } else {
            dest.writeString(null);
        }

        dest.writeParcelable(this.liveData, flags);
        dest.writeString(this.challengeId);
        dest.writeString(this.challengeTitle);
        dest.writeString(this.challengeImgUrl);
    }

    protected ShareBean(Parcel in) {
        this.iLiveShareType = in.readInt();
        this.liveShareMode = in.readInt();
        String className = in.readString();
        // A non-empty name selects that class's loader. If the lookup throws, the stack trace is
        // printed and liveData stays null.
        if(!TextUtils.isEmpty(className)){
            try {
                Class<?> clazz = Class.forName(className);
                this.liveData = in.readParcelable(clazz.getClassLoader());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else {
            // With no name, writeParcelable wrote only a null marker, so this read yields null.
            this.liveData = in.readParcelable(Parcelable.class.getClassLoader());
        }
        this.challengeId = in.readString();
        this.challengeTitle = in.readString();
        this.challengeImgUrl = in.readString();
    }

    /**
     * Android finds this static field by name to rebuild instances and arrays of them.
     */
    public static final Creator<ShareBean> CREATOR = new Creator<ShareBean>() {
        @Override
        public ShareBean createFromParcel(Parcel source) {
            return new ShareBean(source);
        }

        @Override
        public ShareBean[] newArray(int size) {
            return new ShareBean[size];
        }
    };
}

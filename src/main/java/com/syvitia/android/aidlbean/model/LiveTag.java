/*
 * Carries one tag through a Parcel as a long, two strings and a long (id, name, icon URL and
 * type), read back in the order written.
 */
package com.syvitia.android.aidlbean.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * AIDL 接口返回对象 标签详情
 */
public class LiveTag implements Parcelable {
	public long iTagId;//		标签id
	public String pcName;//		    标签名（自己）
	public String pcIconUrl;//		标签图标地址
	public long iTagType;//		标签类型 1-官方（不可删除）；2-用户自定义

	public LiveTag() {
	}

	protected LiveTag(Parcel in) {
		iTagId = in.readLong();
		pcName = in.readString();
		pcIconUrl = in.readString();
		// The type is copied unchanged; nothing here limits it to the 1 or 2 listed in the field
		// comment.
		iTagType = in.readLong();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeLong(iTagId);
		dest.writeString(pcName);
		dest.writeString(pcIconUrl);
		dest.writeLong(iTagType);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public static final Creator<LiveTag> CREATOR = new Creator<LiveTag>() {
		@Override
		public LiveTag createFromParcel(Parcel in) {
			return new LiveTag(in);
		}

		@Override
		public LiveTag[] newArray(int size) {
			return new LiveTag[size];
		}
	};
}

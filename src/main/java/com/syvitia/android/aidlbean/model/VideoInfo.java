/*
 * Carries one video record across a Parcel boundary. writeToParcel flattens the nineteen public
 * fields, and the Parcel constructor, reached through CREATOR, rebuilds them. Both walk the fields
 * in the same fixed order and with the same types. The stream has no field tags, so any field
 * added, removed or retyped must be changed in both methods at once.
 */
package com.syvitia.android.aidlbean.model;

import android.os.Parcel;
import android.os.Parcelable;

public class VideoInfo implements Parcelable {

	/**
	 * The id is held as a String, so it round-trips as text, and null passes through writeString
	 * and readString as null.
	 */
	public String llId;// uint64_t videoid 视频id
	public String pcUserName;// string
	public String pcNickName;// string
	public long iCreateTime;// uint64_t 视频创建时间
	/**
	 * The unsigned 32-bit values noted on these fields are held in long, which covers their whole
	 * range of 0 to 4294967295 without going negative.
	 */
	public long iGameId;// uint32_t 游戏ID
	public String pcVideoName;// string 视频名称
	public String pcIntroduce;// string 视频简介
	public String pcVideoUrl;// string 视频URL,用于点击播放
	public String pcCoverSmallImg;// string 封面小图
	public String pcCoverBigImg;// 封面大图
	public long iVideoSize;// 视频大小
	public long iPlayLength;// 视频时长,单位秒 uint32_t
	public long iPostType;// uint32_t 视频类型
	public long iPlayCount;// uint32_t 观看次数
	public long iVideoSource;// uint32_t 视频平台
	public String pcGameName;// string
	public String pcOrgVideoUrl;// string 原始URL地址(视频平台网页URL地址)
	public String pcSourceUrl;// 视频源网页URL地址 string
	public String pcSourceImg;// 视频源网页Img地址 string

	public VideoInfo() {
	}

	/**
	 * Reads strictly in write order: three strings, two longs, five strings, five longs, then four
	 * strings. Swapping two reads of the same type would not fail; it would silently put values in
	 * the wrong fields.
	 */
	protected VideoInfo(Parcel in) {
		llId = in.readString();
		pcUserName = in.readString();
		pcNickName = in.readString();
		iCreateTime = in.readLong();
		iGameId = in.readLong();
		pcVideoName = in.readString();
		pcIntroduce = in.readString();
		pcVideoUrl = in.readString();
		pcCoverSmallImg = in.readString();
		pcCoverBigImg = in.readString();
		iVideoSize = in.readLong();
		iPlayLength = in.readLong();
		iPostType = in.readLong();
		iPlayCount = in.readLong();
		iVideoSource = in.readLong();
		pcGameName = in.readString();
		pcOrgVideoUrl = in.readString();
		pcSourceUrl = in.readString();
		pcSourceImg = in.readString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(llId);
		dest.writeString(pcUserName);
		dest.writeString(pcNickName);
		dest.writeLong(iCreateTime);
		dest.writeLong(iGameId);
		dest.writeString(pcVideoName);
		dest.writeString(pcIntroduce);
		dest.writeString(pcVideoUrl);
		dest.writeString(pcCoverSmallImg);
		dest.writeString(pcCoverBigImg);
		dest.writeLong(iVideoSize);
		dest.writeLong(iPlayLength);
		dest.writeLong(iPostType);
		dest.writeLong(iPlayCount);
		dest.writeLong(iVideoSource);
		dest.writeString(pcGameName);
		dest.writeString(pcOrgVideoUrl);
		dest.writeString(pcSourceUrl);
		dest.writeString(pcSourceImg);
	}

	/**
	 * Used by readParcelable and createTypedArray to rebuild instances; newArray only allocates
	 * and leaves every slot null.
	 */
	public static final Creator<VideoInfo> CREATOR = new Creator<VideoInfo>() {
		@Override
		public VideoInfo[] newArray(int size) {
			return new VideoInfo[size];
		}

		@Override
		public VideoInfo createFromParcel(Parcel in) {
			return new VideoInfo(in);
		}
	};
}

/*
 * Parcelable reply for a paged video query. It carries the query echo (type, sort, game, language,
 * flag), a page of live replays and a page of uploaded videos, and each page has its own next skip
 * value. The Parcel constructor reads the superclass data and then all twelve fields in
 * writeToParcel's order; CREATOR builds instances from it.
 */
package com.syvitia.android.aidlbean.response;

import android.os.Parcel;

import com.syvitia.android.aidlbean.model.HistoryVideoItem;
import com.syvitia.android.aidlbean.model.VideoInfo;

public class VideoListResponse extends Response {

	public long iQueryType;// 请求类型：0.视频 1.游戏
	public long iSortType;// 排序方式：0.默认排序 1.最新 2.最热
	public long iGameId;// 游戏ID
	/**
	 * Each list has its own skip value, so replay pages and upload pages advance independently of
	 * each other.
	 */
	public long iNextHistoryVideoSkip;// 下次请求直播回放列表的Skip
	public long iHistoryVideoCount;// 直播回放数量
	public HistoryVideoItem[] ptHistoryVideoList;// 直播回放列表
	public long iNextUploadVideoSkip;// 下次请求用户视频列表的Skip
	/**
	 * Unlike the replay count, this count is an int, so it is written with writeInt and must be
	 * read with readInt at the same position.
	 */
	public int iUploadVideoCount;// 用户上传视频数量
	public VideoInfo[] ptUploadVideoList;// 用户上传视频列表
	public long iGameFollowed;// 是否关注此游戏
	public String pcQueryLang;// 查询游戏的语言
	public long iQueryFlag;// 查询标识

	public VideoListResponse() {

	}

	protected VideoListResponse(Parcel in) {
		super(in);
		iQueryType = in.readLong();
		iSortType = in.readLong();
		iGameId = in.readLong();
		iNextHistoryVideoSkip = in.readLong();
		iHistoryVideoCount = in.readLong();
		// Each typed array carries its own length in the parcel; a null array comes back as null
		// rather than empty.
		ptHistoryVideoList = in.createTypedArray(HistoryVideoItem.CREATOR);
		iNextUploadVideoSkip = in.readLong();
		iUploadVideoCount = in.readInt();
		ptUploadVideoList = in.createTypedArray(VideoInfo.CREATOR);
		iGameFollowed = in.readLong();
		pcQueryLang = in.readString();
		iQueryFlag = in.readLong();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeLong(iQueryType);
		dest.writeLong(iSortType);
		dest.writeLong(iGameId);
		dest.writeLong(iNextHistoryVideoSkip);
		dest.writeLong(iHistoryVideoCount);
		dest.writeTypedArray(ptHistoryVideoList, flags);
		dest.writeLong(iNextUploadVideoSkip);
		dest.writeInt(iUploadVideoCount);
		dest.writeTypedArray(ptUploadVideoList, flags);
		dest.writeLong(iGameFollowed);
		dest.writeString(pcQueryLang);
		dest.writeLong(iQueryFlag);
	}

	public static final Creator<VideoListResponse> CREATOR = new Creator<VideoListResponse>() {
		@Override
		public VideoListResponse createFromParcel(Parcel in) {
			return new VideoListResponse(in);
		}

		@Override
		public VideoListResponse[] newArray(int size) {
			return new VideoListResponse[size];
		}
	};
}

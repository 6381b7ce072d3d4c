/*
 * Parcelable search result holding five groups: live rooms, users, games, uploaded videos and
 * keywords, then a current live room member count. The first four groups each parcel a count, a
 * typed array and a next skip value; the keyword group has a count and an array only. The reader
 * must mirror the writer's order field by field, because a Parcel stores values back to back with
 * no names.
 */
package com.syvitia.android.aidlbean.response;

import android.os.Parcel;

import com.syvitia.android.aidlbean.model.GameInfo;
import com.syvitia.android.aidlbean.model.GameLiveRoomItem;
import com.syvitia.android.aidlbean.model.SKBuiltinString_t;
import com.syvitia.android.aidlbean.model.SearchContactItem;
import com.syvitia.android.aidlbean.model.VideoInfo;

public class SearchResponse extends Response {
	/** 直播间个数*/
	public long iRoomCount;
	/**直播间列表*/
	public GameLiveRoomItem[] ptRoomList;
	/**下次请求的起始位置*/
	public long iNextLiveRoomSkip;
	/**用户个数*/
	public long iUserCount;
	/**用户列表*/
	public SearchContactItem[] ptUserList;
	/**下次请求的起始位置*/
	public long iNextUserSkip;
	/**游戏个数*/
	public long iGameCount;
	/**游戏列表*/
	public GameInfo[] ptGameList;
	/**下次请求的起始位置*/
	public long iNextGameSkip;
	/**视频个数*/
	public long iUploadVideoCount;
	/**视频列表*/
	public VideoInfo[] ptUploadVideoList;
	/**下次请求的起始位置*/
	public long iNextUploadVideoSkip;
	/**关键字个数*/
	public long iKeyWordCount;
	/**关键字列表*/
	public SKBuiltinString_t[] ptKeyWordList;
	/**当前直播间人数*/
	public long iCurLiveRoomMemberCount;

	public SearchResponse() {}

	protected SearchResponse(Parcel in) {
		super(in);
		// Each count is a separate long, and nothing here ties it to its array's length. For
		// example, with two rooms the stream holds iRoomCount, then an array length of 2 and two
		// items, then iNextLiveRoomSkip.
		iRoomCount = in.readLong();
		// A null array comes back as null, not as an empty array, because writeTypedArray records
		// a length of -1 for null.
		ptRoomList = in.createTypedArray(GameLiveRoomItem.CREATOR);
		iNextLiveRoomSkip = in.readLong();
		iUserCount = in.readLong();
		ptUserList = in.createTypedArray(SearchContactItem.CREATOR);
		iNextUserSkip = in.readLong();
		iGameCount = in.readLong();
		ptGameList = in.createTypedArray(GameInfo.CREATOR);
		iNextGameSkip = in.readLong();
		iUploadVideoCount = in.readLong();
		ptUploadVideoList = in.createTypedArray(VideoInfo.CREATOR);
		iNextUploadVideoSkip = in.readLong();
		iKeyWordCount = in.readLong();
		ptKeyWordList = in.createTypedArray(SKBuiltinString_t.CREATOR);
		iCurLiveRoomMemberCount = in.readLong();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The base part goes first, matching the super(in) call in the Parcel constructor;
		// reordering any line below without changing the constructor the same way shifts every
		// later value.
		super.writeToParcel(dest, flags);
		dest.writeLong(iRoomCount);
		dest.writeTypedArray(ptRoomList, flags);
		dest.writeLong(iNextLiveRoomSkip);
		dest.writeLong(iUserCount);
		dest.writeTypedArray(ptUserList, flags);
		dest.writeLong(iNextUserSkip);
		dest.writeLong(iGameCount);
		dest.writeTypedArray(ptGameList, flags);
		dest.writeLong(iNextGameSkip);
		dest.writeLong(iUploadVideoCount);
		dest.writeTypedArray(ptUploadVideoList, flags);
		dest.writeLong(iNextUploadVideoSkip);
		dest.writeLong(iKeyWordCount);
		dest.writeTypedArray(ptKeyWordList, flags);
		dest.writeLong(iCurLiveRoomMemberCount);
	}

	public static final Creator<SearchResponse> CREATOR = new Creator<SearchResponse>() {
		@Override
		public SearchResponse createFromParcel(Parcel in) {
			return new SearchResponse(in);
		}

		@Override
		public SearchResponse[] newArray(int size) {
			return new SearchResponse[size];
		}
	};
}

/*
 * Parcelable page of comments on a video: video id and type, the comment count, the comment array,
 * the id used for the next fetch and the overall comment total, following the Response base data.
 * The Parcel constructor and writeToParcel process these six fields in one shared order.
 */
package com.syvitia.android.aidlbean.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.syvitia.android.aidlbean.model.HistoryVideoCommentInfo;

/**
 * 查询视频评论列表
 */
public class GetHistoryVideoCommenResp extends Response {

	/**
	 * 视频业务ID
	 */
	public long iVideoId;
	/**
	 * 视频类型
	 */
	public long iVideoType;
	/**
	 * 评论条数
	 */
	public long iCount;
	/**
	 * 评论列表
	 */
	public HistoryVideoCommentInfo[] ptList;
	/**
	 * 用于下次拉取评论信息
	 */
	public long iMinCommentId;
	/**
	 * 所有评论总数
	 */
	public long iAllCommentCount;

	public GetHistoryVideoCommenResp() {
	}

	protected GetHistoryVideoCommenResp(Parcel in) {
		super(in);
		this.iVideoId = in.readLong();
		this.iVideoType = in.readLong();
		this.iCount = in.readLong();
		this.ptList = in.createTypedArray(HistoryVideoCommentInfo.CREATOR);
		// iCount and iAllCommentCount are separate longs; neither is computed from ptList here,
		// and iMinCommentId is likewise carried as it was set.
		this.iMinCommentId = in.readLong();
		this.iAllCommentCount = in.readLong();
	}

	public static final Parcelable.Creator<GetHistoryVideoCommenResp> CREATOR = new Parcelable.Creator<GetHistoryVideoCommenResp>() {
		@Override
		public GetHistoryVideoCommenResp createFromParcel(Parcel source) {
			return new GetHistoryVideoCommenResp(source);
		}

		@Override
		public GetHistoryVideoCommenResp[] newArray(int size) {
			return new GetHistoryVideoCommenResp[size];
		}

	};

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeLong(this.iVideoId);
		dest.writeLong(this.iVideoType);
		dest.writeLong(this.iCount);
		dest.writeTypedArray(this.ptList, flags);
		dest.writeLong(this.iMinCommentId);
		dest.writeLong(this.iAllCommentCount);
	}
}

/*
 * Parcelable page of replies under one video comment: video id and type, the comment id, the id
 * for fetching further replies, the reply count and the ReplyCommentInfo array, after the Response
 * base data. Unlike most list responses here the array is the last field, so the constructor must
 * read it last to match writeToParcel.
 */
package com.syvitia.android.aidlbean.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.syvitia.android.aidlbean.model.ReplyCommentInfo;

/**
 * 获取视频评论下的回复列表
 */
public class GetHistoryVideoReplyCommentsResp extends Response {

	/**
	 * 视频业务ID
	 */
	public long iVideoId;
	/**
	 * 视频类型
	 */
	public long iVideoType;
	/**
	 * 评论ID
	 */
	public long iCommentId;
	/**
	 * 用于下次拉取回复信息
	 */
	public long iMinReplyCommentId;
	/**
	 * 评论回复数量
	 */
	public long iReplyCount;
	/**
	 * 评论回复列表
	 */
	public ReplyCommentInfo[] ptReplyList;

	public GetHistoryVideoReplyCommentsResp() {
	}

	protected GetHistoryVideoReplyCommentsResp(Parcel in) {
		super(in);
		this.iVideoId = in.readLong();
		this.iVideoType = in.readLong();
		this.iCommentId = in.readLong();
		this.iMinReplyCommentId = in.readLong();
		this.iReplyCount = in.readLong();
		// The five longs come first; createTypedArray then consumes the length-prefixed array that
		// closes what writeToParcel wrote.
		this.ptReplyList = in.createTypedArray(ReplyCommentInfo.CREATOR);
	}

	public static final Parcelable.Creator<GetHistoryVideoReplyCommentsResp> CREATOR = new Parcelable.Creator<GetHistoryVideoReplyCommentsResp>() {
		@Override
		public GetHistoryVideoReplyCommentsResp createFromParcel(Parcel source) {
			return new GetHistoryVideoReplyCommentsResp(source);
		}

		@Override
		public GetHistoryVideoReplyCommentsResp[] newArray(int size) {
			return new GetHistoryVideoReplyCommentsResp[size];
		}

	};

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeLong(this.iVideoId);
		dest.writeLong(this.iVideoType);
		dest.writeLong(this.iCommentId);
		dest.writeLong(this.iMinReplyCommentId);
		dest.writeLong(this.iReplyCount);
		dest.writeTypedArray(this.ptReplyList, flags);
	}
}

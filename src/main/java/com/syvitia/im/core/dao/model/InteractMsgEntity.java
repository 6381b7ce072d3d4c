/*
 * Holds one interaction notice: who acted, stored as a single string, when it happened, which
 * video and comment it concerns, the interaction kind and a new-or-seen marker. Stored fields are
 * private and go through getters and setters. Every numeric getter turns null into zero, so
 * callers can unbox the result without a check, while string getters return the value as stored,
 * null included. Two public fields sit beside the stored ones and carry display state.
 */
package com.syvitia.im.core.dao.model;

import com.syvitia.android.aidlbean.model.BaseUserInfo;

import java.util.List;

public class InteractMsgEntity {
	private Long id;
	/**
	 * The acting users' data in string form; the class never converts it to or from userInfoList,
	 * so whichever code fills one must keep the other in step.
	 */
	private String useInfoStr;
	private Long time;
	private Integer videoType;
	private Long videoId;
	private String videoCover;
	private Long commentId;
	private Long commentReplyId;
	private Integer commentReplyFlag;
	private String commentContent;
	private Integer interactType;
	private Integer isNew;
	
	//不存DB
	public List<BaseUserInfo> userInfoList;
	/**
	 * Neither constructor takes this field, so a record built from stored columns starts with
	 * false until a caller sets it.
	 */
	public boolean isShowReddot;

	public InteractMsgEntity() {
	}

	public InteractMsgEntity(Long id) {
		this.id = id;
	}

	/**
	 * Arguments follow the field declaration order; userInfoList stays null and isShowReddot stays
	 * false.
	 */
	public InteractMsgEntity(Long id, String useInfoStr, Long time, Integer videoType, Long videoId, String videoCover, Long commentId, Long commentReplyId, Integer commentReplyFlag, String commentContent, Integer interactType, Integer isNew) {
		this.id = id;
		this.useInfoStr = useInfoStr;
		this.time = time;
		this.videoType = videoType;
		this.videoId = videoId;
		this.videoCover = videoCover;
		this.commentId = commentId;
		this.commentReplyId = commentReplyId;
		this.commentReplyFlag = commentReplyFlag;
		this.commentContent = commentContent;
		this.interactType = interactType;
		this.isNew = isNew;
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getUseInfoStr() {
		return useInfoStr;
	}

	public void setUseInfoStr(String useInfoStr) {
		this.useInfoStr = useInfoStr;
	}

	/**
	 * A record whose time was never set reads 0, so in an ascending sort by time it comes before
	 * every record that has a real time.
	 */
	public Long getTime() {
		return time == null ? 0l : time;
	}

	public void setTime(Long time) {
		this.time = time;
	}

	public Integer getVideoType() {
		return videoType == null ? 0 : videoType;
	}

	public void setVideoType(Integer videoType) {
		this.videoType = videoType;
	}

	public Long getVideoId() {
		return videoId == null ? 0l : videoId;
	}

	public void setVideoId(Long videoId) {
		this.videoId = videoId;
	}

	public String getVideoCover() {
		return videoCover;
	}

	public void setVideoCover(String videoCover) {
		this.videoCover = videoCover;
	}

	public Long getCommentId() {
		return commentId == null ? 0l : commentId;
	}

	public void setCommentId(Long commentId) {
		this.commentId = commentId;
	}

	public Long getCommentReplyId() {
		return commentReplyId == null ? 0l : commentReplyId;
	}

	public void setCommentReplyId(Long commentReplyId) {
		this.commentReplyId = commentReplyId;
	}

	public Integer getCommentReplyFlag() {
		return commentReplyFlag == null ? 0 : commentReplyFlag;
	}

	public void setCommentReplyFlag(Integer commentReplyFlag) {
		this.commentReplyFlag = commentReplyFlag;
	}

	public String getCommentContent() {
		return commentContent;
	}

	public void setCommentContent(String commentContent) {
		this.commentContent = commentContent;
	}

	public Integer getInteractType() {
		return interactType == null ? 0 : interactType;
	}

	public void setInteractType(Integer interactType) {
		this.interactType = interactType;
	}

	/**
	 * Unset and a stored 0 read the same, so a caller cannot tell "never marked" apart from an
	 * explicit 0.
	 */
	public Integer getIsNew() {
		return isNew == null ? 0 : isNew;
	}

	public void setIsNew(Integer isNew) {
		this.isNew = isNew;
	}
}

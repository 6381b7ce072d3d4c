/*
 * Records a read state keyed by a client message id and a chat friend, with a resver string. Its
 * numeric id, unlike the id in the other models, reads 0L when null.
 */
package com.syvitia.app.bundle.chat.core.dao.model;

/**
 * 阅读状态
 */
public class ReadState {
	private Long _id;

	/** 客户端消息ID */
	private String clientMsgId;

	/** 用户名 */
	private String chatFriend;

	/** 保留字段 */
	private String resver;

	public ReadState() {
		super();
	}
	/**
	 * This constructor sets only clientMsgId, leaving _id null so get_id returns 0L until set_id
	 * runs.
	 */
	public ReadState(String clientMsgId) {
		super();
		this.clientMsgId = clientMsgId;
	}
	public ReadState(Long _id, String clientMsgId, String chatFriend,
			String resver) {
		super();
		this._id = _id;
		this.clientMsgId = clientMsgId;
		this.chatFriend = chatFriend;
		this.resver = resver;
	}
	public Long get_id() {
		if (_id == null){
			return 0L;
		}
		return _id;
	}
	public void set_id(Long _id) {
		this._id = _id;
	}
	public String getClientMsgId() {
		return clientMsgId;
	}
	public void setClientMsgId(String clientMsgId) {
		this.clientMsgId = clientMsgId;
	}
	public String getChatFriend() {
		return chatFriend;
	}
	public void setChatFriend(String chatFriend) {
		this.chatFriend = chatFriend;
	}
	public String getResver() {
		return resver;
	}
	public void setResver(String resver) {
		this.resver = resver;
	}
	
}

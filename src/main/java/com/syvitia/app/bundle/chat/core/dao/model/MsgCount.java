/*
 * Holds a message-count record: an id, a category String, an Integer userName, a begin and end
 * message id, a count and a status. Every Integer getter returns 0 in place of null, while getId
 * and getCategory may return null.
 */
package com.syvitia.app.bundle.chat.core.dao.model;

/**
 * 聊天消息统计
 */
public class MsgCount{
	
	private Long id;

    private String category;

    /**
     * userName is typed Integer, not String, so its getter follows the numeric rule and reads 0
     * when unset.
     */
    private Integer userName;

    private Integer beginMsgId;

    private Integer endMsgId;

    private Integer msgCount;
    //状态
    private Integer status;

    public MsgCount() {
		super();
	}

    public MsgCount(Long id) {
        this.id = id;
    }
    public MsgCount(Long id, String category, Integer userName,
			Integer beginMsgId, Integer endMsgId, Integer msgCount, Integer status) {
		super();
		this.id = id;
		this.category = category;
		this.userName = userName;
		this.beginMsgId = beginMsgId;
		this.endMsgId = endMsgId;
		this.msgCount = msgCount;
		this.status = status;
	}
	public Long getId() {
		return id;
	}
	public void setId(Long id) {
		this.id = id;
	}
	public String getCategory() {
		return category;
	}
	public void setCategory(String category) {
		this.category = category;
	}
	public Integer getUserName() {
		if (userName == null){
			return 0;
		}
		return userName;
	}
	public void setUserName(Integer userName) {
		this.userName = userName;
	}
	public Integer getBeginMsgId() {
		if (beginMsgId == null){
			return 0;
		}
		return beginMsgId;
	}
	public void setBeginMsgId(Integer beginMsgId) {
		this.beginMsgId = beginMsgId;
	}
	public Integer getEndMsgId() {
		if (endMsgId == null){
			return 0;
		}
		return endMsgId;
	}
	public void setEndMsgId(Integer endMsgId) {
		this.endMsgId = endMsgId;
	}
	/**
	 * msgCount is stored as given and is not computed from beginMsgId and endMsgId; for example
	 * begin 10 and end 20 with the count left null reads 0.
	 */
	public Integer getMsgCount() {
		if (msgCount == null){
			return 0;
		}
		return msgCount;
	}
	public void setMsgCount(Integer msgCount) {
		this.msgCount = msgCount;
	}
	public Integer getStatus() {
		if (status == null){
			return 0;
		}
		return status;
	}
	public void setStatus(Integer status) {
		this.status = status;
	}
	
}

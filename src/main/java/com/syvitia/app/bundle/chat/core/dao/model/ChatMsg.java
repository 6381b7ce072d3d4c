/*
 * Carries a single chat message as a mutable bean, with fields for ids, sequence numbers, the chat
 * partner, text, file and image data, a quoted message, translation and spare values. Each
 * instance also creates its own MessageBean in mMessageBean, which is public and is not touched by
 * any constructor or accessor here. Numeric getters, apart from getId, return zero when their
 * field is null, whereas getId and every String getter may return null. Setters store their
 * argument unchanged, so a stored null and a never-set field read the same.
 */
package com.syvitia.app.bundle.chat.core.dao.model;

import com.syvitia.app.bundle.chat.core.model.MessageBean;

/**
 * 描述:聊天消息实体类
 */
public class ChatMsg{ 
	//辅助工具类
	public MessageBean mMessageBean = new MessageBean();

	public ChatMsg() {
		super();
	}
	public ChatMsg(Long id) {
		super();
		this.id = id;
	}
	/**
	 * This constructor takes more than forty positional arguments, many of the same type, such as
	 * the run of Integer values from length to height or the four resereStr strings, so a swapped
	 * pair compiles silently; extend it in the same order as the field list. mMessageBean is left
	 * at its initial value.
	 */
	public ChatMsg(Long id, Integer serverMsgID, String clientMsgID,
			Long seq, Integer msgType, String chatFriend,
			Integer chatDirection, String content, String filePath, String url,
			Integer length, Integer width, Integer height, Long timeStamp,
			String md5, Integer status, Integer showStatus,
			Integer jumpPageCode, String fileThumbUrl, String fileUrl,
			Long videoFileSize, Integer sysMsgType, String sourceLanguage,
			String mTranslation, String groupMemberName,
			String groupMemberDisplayName, Long sourceSeq,
			String sourceUserName, Integer sourceServerMsgID, Integer isGif, String nickName,
			Integer quality, String orgImg, String memberTitle, String contentXml,
			String resereStr1, String resereStr2, String resereStr3,
			String resereStr4, Integer resereInt1, Integer resereInt2,
			Integer resereInt3, Integer resereInt4) {
		super();
		this.id = id;
		this.serverMsgID = serverMsgID;
		this.clientMsgID = clientMsgID;
		this.seq = seq;
		this.msgType = msgType;
		this.chatFriend = chatFriend;
		this.chatDirection = chatDirection;
		this.content = content;
		this.filePath = filePath;
		this.url = url;
		this.length = length;
		this.width = width;
		this.height = height;
		this.timeStamp = timeStamp;
		this.md5 = md5;
		this.status = status;
		this.showStatus = showStatus;
		this.jumpPageCode = jumpPageCode;
		this.fileThumbUrl = fileThumbUrl;
		this.fileUrl = fileUrl;
		this.videoFileSize = videoFileSize;
		this.sysMsgType = sysMsgType;
		this.sourceLanguage = sourceLanguage;
		this.mTranslation = mTranslation;
		this.groupMemberName = groupMemberName;
		this.groupMemberDisplayName = groupMemberDisplayName;
		this.sourceSeq = sourceSeq;
		this.sourceUserName = sourceUserName;
		this.sourceServerMsgID = sourceServerMsgID;
		this.isGif = isGif;
		this.nickName = nickName;
		this.quality = quality;
		this.orgImg = orgImg;
		this.memberTitle = memberTitle;
		this.contentXml = contentXml;
		this.resereStr1 = resereStr1;
		this.resereStr2 = resereStr2;
		this.resereStr3 = resereStr3;
		this.resereStr4 = resereStr4;
		this.resereInt1 = resereInt1;
		this.resereInt2 = resereInt2;
		this.resereInt3 = resereInt3;
		this.resereInt4 = resereInt4;
	}


	/**
	 * UID
	 */
	private Long id;
	/**
	 * 服务端消息ID
	 */
	private Integer serverMsgID;
	/**
	 * 客户端消息ID
	 */
	private String clientMsgID;
	/**
	 * Seq号
	 */
	private Long seq;
	/**
	 * 消息类型
	 */
	private Integer msgType;
	/**
	 * 和谁聊天 [用户名或组ID]
	 */
	private String chatFriend;
	/**
	 * 消息方向
	 */
	private Integer chatDirection;
	/**
	 * 文字内容
	 */
	private String content;
	/**
	 * 文件地址
	 */
	private String filePath;
	/**
	 * 文件URL
	 */
	private String url;
	/**
	 * 长度
	 */
	private Integer length;
	/**
	 * 预览图大小宽度
	 */
	private Integer width;
	/**
	 * 预览图大小高度
	 */
	private Integer height;
	/**
	 * 消息时间
	 */
	private Long timeStamp;
	/**
	 * 文件MD5
	 */
	private String md5;
	/**
	 * 消息收发状态(如发送失败、发送中、发送成功)
	 */
	private Integer status;
	/**
	 * 消息展示状态 */
	private Integer showStatus;

	/**
	 * 消息会跳转到那个页面
	 */
	private Integer jumpPageCode;

	/**
	 * 文件缩略图URL
	 */
	private String fileThumbUrl;
	/**
	 * 文件URL
	 */
	private String fileUrl;

	/**
	 * 视频文件大小
	 */
	private Long videoFileSize;
	/**
	 * 系统消息类型
	 */
	private Integer sysMsgType;
	/**
	 * 消息原语言
	 */
	private String sourceLanguage;
	/**
	 * 消息翻译结果
	 */
	private String mTranslation;
	/**
	 * 群成员群聊用户名
	 */
	private String groupMemberName;
	/**
	 * 群成员群聊用户昵称
	 */
	private String groupMemberDisplayName;

	/**
	 * 引用消息SEQ
	 */
	private Long sourceSeq;
	/**
	 * 引用消息USERNAME
	 */
	private String sourceUserName;
	/**
	 * 引用消息MSGID
	 */
	private Integer sourceServerMsgID;

	/**
	 * 是否是GIF
	 */
	private Integer isGif;

	/**
	 * 消息自带的昵称
	 */
	private String nickName;


	/**
	 * 图片质量
	 */
	private Integer quality;


	/**
	 * 原图
	 */
	private String orgImg;

	/**
	 * 群聊中的群成员的title
	 */
	private String memberTitle;

	/**
	 * 消息内容XML
	 */
	private String contentXml;


	/**
	 * 自定义字段1
	 */
	private String resereStr1;
	/**
	 * 自定义字段2
	 */
	private String resereStr2;
	/**
	 * 自定义字段3
	 */
	private String resereStr3;
	/**
	 * 自定义字段4
	 */
	private String resereStr4;
	/**
	 * 自定义字段1
	 */
	private Integer resereInt1;
	/**
	 * 自定义字段2
	 */
	private Integer resereInt2;
	/**
	 * 自定义字段3
	 */
	private Integer resereInt3;
	/**
	 * 自定义字段4
	 */
	private Integer resereInt4;

	/**
	 * id is the only numeric field in this class without a zero fallback, so getId can return null
	 * and auto-unboxing it into a long throws NullPointerException.
	 */
	public Long getId() {
		return id;
	}
	public void setId(Long id) {
		this.id = id;
	}
	/**
	 * A null serverMsgID reads as 0, so through this getter a message whose serverMsgID field is
	 * null cannot be told apart from one set to 0.
	 */
	public Integer getServerMsgID() {
		if (serverMsgID == null){
			return 0;
		}
		return serverMsgID;
	}
	public void setServerMsgID(Integer serverMsgID) {
		this.serverMsgID = serverMsgID;
	}
	public String getClientMsgID() {
		return clientMsgID;
	}
	public void setClientMsgID(String clientMsgID) {
		this.clientMsgID = clientMsgID;
	}
	/**
	 * seq and sourceSeq both fall back to 0L; with these getters a sourceSeq that was never set
	 * looks the same as one set to 0L.
	 */
	public Long getSeq() {
		if (seq == null){
			return 0L;
		}
		return seq;
	}
	public void setSeq(Long seq) {
		this.seq = seq;
	}
	public Integer getMsgType() {
		if (msgType == null){
			return 0;
		}
		return msgType;
	}
	public void setMsgType(Integer msgType) {
		this.msgType = msgType;
	}
	public String getChatFriend() {
		return chatFriend;
	}
	public void setChatFriend(String chatFriend) {
		this.chatFriend = chatFriend;
	}
	/**
	 * chatDirection is read as 0 when null, so code branching on the direction value sees the same
	 * result for an unset field as for a stored 0.
	 */
	public Integer getChatDirection() {
		if (chatDirection == null){
			return 0;
		}
		return chatDirection;
	}
	public void setChatDirection(Integer chatDirection) {
		this.chatDirection = chatDirection;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public String getFilePath() {
		return filePath;
	}
	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public Integer getLength() {
		if (length == null){
			return 0;
		}
		return length;
	}
	public void setLength(Integer length) {
		this.length = length;
	}
	/**
	 * width and height fall back to 0 independently; for example width 320 with height left null
	 * reads as 320 by 0, so a caller that divides by either must check for zero first.
	 */
	public Integer getWidth() {
		if (width == null){
			return 0;
		}
		return width;
	}
	public void setWidth(Integer width) {
		this.width = width;
	}
	public Integer getHeight() {
		if (height == null){
			return 0;
		}
		return height;
	}
	public void setHeight(Integer height) {
		this.height = height;
	}
	/**
	 * Returns 0L when timeStamp is null, so ordering by this getter puts messages without a time
	 * before any with a positive time.
	 */
	public Long getTimeStamp() {
		if (timeStamp == null){
			return 0L;
		}
		return timeStamp;
	}
	public void setTimeStamp(Long timeStamp) {
		this.timeStamp = timeStamp;
	}
	public String getMd5() {
		return md5;
	}
	public void setMd5(String md5) {
		this.md5 = md5;
	}
	/**
	 * status and showStatus are separate fields with separate setters; changing one does not
	 * change the other, and each reads 0 when null.
	 */
	public Integer getStatus() {
		if (status == null){
			return 0;
		}
		return status;
	}
	public void setStatus(Integer status) {
		this.status = status;
	}
	public Integer getShowStatus() {
		if (showStatus == null){
			return 0;
		}
		return showStatus;
	}
	public void setShowStatus(Integer showStatus) {
		this.showStatus = showStatus;
	}
	public Integer getJumpPageCode() {
		if (jumpPageCode == null){
			return 0;
		}
		return jumpPageCode;
	}
	public void setJumpPageCode(Integer jumpPageCode) {
		this.jumpPageCode = jumpPageCode;
	}
	public String getFileThumbUrl() {
		return fileThumbUrl;
	}
	public void setFileThumbUrl(String fileThumbUrl) {
		this.fileThumbUrl = fileThumbUrl;
	}
	public String getFileUrl() {
		return fileUrl;
	}
	public void setFileUrl(String fileUrl) {
		this.fileUrl = fileUrl;
	}
	/**
	 * videoFileSize is a Long like seq and timeStamp, while length, width and height are Integer,
	 * so values above Integer.MAX_VALUE fit only in these Long fields.
	 */
	public Long getVideoFileSize() {
		if (videoFileSize == null){
			return 0L;
		}
		return videoFileSize;
	}
	public void setVideoFileSize(Long videoFileSize) {
		this.videoFileSize = videoFileSize;
	}
	public Integer getSysMsgType() {
		if (sysMsgType == null){
			return 0;
		}
		return sysMsgType;
	}
	public void setSysMsgType(Integer sysMsgType) {
		this.sysMsgType = sysMsgType;
	}
	public String getSourceLanguage() {
		return sourceLanguage;
	}
	public void setSourceLanguage(String sourceLanguage) {
		this.sourceLanguage = sourceLanguage;
	}
	/**
	 * Accessor names keep the field's m prefix as a capital M; renaming them changes the property
	 * name that reflection-based bean tools derive.
	 */
	public String getMTranslation() {
		return mTranslation;
	}
	public void setMTranslation(String mTranslation) {
		this.mTranslation = mTranslation;
	}
	public String getGroupMemberName() {
		return groupMemberName;
	}
	public void setGroupMemberName(String groupMemberName) {
		this.groupMemberName = groupMemberName;
	}
	public String getGroupMemberDisplayName() {
		return groupMemberDisplayName;
	}
	public void setGroupMemberDisplayName(String groupMemberDisplayName) {
		this.groupMemberDisplayName = groupMemberDisplayName;
	}
	public Long getSourceSeq() {
		if (sourceSeq == null){
			return 0L;
		}
		return sourceSeq;
	}
	public void setSourceSeq(Long sourceSeq) {
		this.sourceSeq = sourceSeq;
	}
	public String getSourceUserName() {
		return sourceUserName;
	}
	public void setSourceUserName(String sourceUserName) {
		this.sourceUserName = sourceUserName;
	}
	public Integer getSourceServerMsgID() {
		if (sourceServerMsgID == null){
			return 0;
		}
		return sourceServerMsgID;
	}
	public void setSourceServerMsgID(Integer sourceServerMsgID) {
		this.sourceServerMsgID = sourceServerMsgID;
	}
	/**
	 * isGif is an Integer flag rather than a boolean; a null field reads as 0, and any other value
	 * is stored and returned as given.
	 */
	public Integer getIsGif() {
		if (isGif == null){
			return 0;
		}
		return isGif;
	}
	public void setIsGif(Integer isGif) {
		this.isGif = isGif;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public Integer getQuality() {
		if (quality == null){
			return 0;
		}
		return quality;
	}
	public void setQuality(Integer quality) {
		this.quality = quality;
	}
	public String getOrgImg() {
		return orgImg;
	}
	public void setOrgImg(String orgImg) {
		this.orgImg = orgImg;
	}
	public String getMemberTitle() {
		return memberTitle;
	}
	public void setMemberTitle(String memberTitle) {
		this.memberTitle = memberTitle;
	}

	/**
	 * contentXml is kept as a plain String alongside content; the two are set independently and
	 * neither setter parses or checks the other.
	 */
	public String getContentXml() {
		return contentXml;
	}

	public void setContentXml(String contentXml) {
		this.contentXml = contentXml;
	}

	public String getResereStr1() {
		return resereStr1;
	}
	public void setResereStr1(String resereStr1) {
		this.resereStr1 = resereStr1;
	}
	public String getResereStr2() {
		return resereStr2;
	}
	public void setResereStr2(String resereStr2) {
		this.resereStr2 = resereStr2;
	}
	public String getResereStr3() {
		return resereStr3;
	}
	public void setResereStr3(String resereStr3) {
		this.resereStr3 = resereStr3;
	}
	public String getResereStr4() {
		return resereStr4;
	}
	public void setResereStr4(String resereStr4) {
		this.resereStr4 = resereStr4;
	}
	/**
	 * The four resereInt getters share the zero fallback, while the four resereStr getters return
	 * null when unset; so getResereInt1() on a fresh message yields 0 but getResereStr1() yields
	 * null.
	 */
	public Integer getResereInt1() {
		if (resereInt1 == null){
			return 0;
		}
		return resereInt1;
	}
	public void setResereInt1(Integer resereInt1) {
		this.resereInt1 = resereInt1;
	}
	public Integer getResereInt2() {
		if (resereInt2 == null){
			return 0;
		}
		return resereInt2;
	}
	public void setResereInt2(Integer resereInt2) {
		this.resereInt2 = resereInt2;
	}
	public Integer getResereInt3() {
		if (resereInt3 == null){
			return 0;
		}
		return resereInt3;
	}
	public void setResereInt3(Integer resereInt3) {
		this.resereInt3 = resereInt3;
	}
	public Integer getResereInt4() {
		if (resereInt4 == null){
			return 0;
		}
		return resereInt4;
	}
	public void setResereInt4(Integer resereInt4) {
		this.resereInt4 = resereInt4;
	}
	
}

package com.syvitia.app.live.core.im.bean.respones;

/**
 * OpType values 1, 5, 8 and 88 all clear the queue, and 1 then adds the applicant. A handler must
 * not keep queue entries across any of them.
 */
public class ConnectMicVoipMsg {

	/**
	 * 频道ID
	 */
	public long	LiveRoomId;

	/**
	 * 用户账号ID
	 */
	public String	UserName;

	/**
	 * 用户昵称
	 */
	public String	NickName;

	/**
	 * 用户的头像
	 */
	public String	HeadImgUrl;
	
	/**
	 * 消息操作时间
	 */
	public long		OpTime;
	
	/**
	 * String: 用户的语音房间ID
	 */
	public String	VoipId;
	

	/**
	 * 语音连麦操作类型
	 * 1-申请连麦，清空之前队列数据，添加申请连麦user到队列
     * 2-取消连麦，从队列中删除该user
     * 3-将申请连麦user放入连麦队列，并告诉客户端
     * 4-将申请连麦user从连麦队列中删除，并告诉客户端
     * 5- 停止连麦命令，清空整个连麦队列，
     * 6- 普通用户主动下麦 
     * 8- 主播结束房间（退出房间时）， 清空连麦队列；和5的功能差不多，是给客户端界面刷新用的
     * 88- 主播设置语音类型为不可用时，清空队列用的；
	 */
	public int	OpType;
}

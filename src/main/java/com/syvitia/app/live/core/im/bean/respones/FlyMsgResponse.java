/*
 * Flying-message payload: an ID, the message content buffer, and sender and receiver level and
 * experience values.
 */
package com.syvitia.app.live.core.im.bean.respones;

import com.syvitia.app.live.core.im.StringBuff;

public class FlyMsgResponse {
	public int			iId;
	public StringBuff tFlyMsgContent;
	public int			iSendUinLevel;				//发送者等级
	public int			iSendUinExp;					//发送者经验值
	public int			iRecvUinLevel;			//接收者等级
	public int			iRecvUinExp;					//接收者经验值
}

/*
 * Read receipt from one user to another, covering the message IDs from BeginMsgId to EndMsgId.
 */
package com.syvitia.app.bundle.chat.core.model;

public class MsgReceipt {
	public String fromUserName;
	public String toUserName;
	public int BeginMsgId;
	public int EndMsgId;
}

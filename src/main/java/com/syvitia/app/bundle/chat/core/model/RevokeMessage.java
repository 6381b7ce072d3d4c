/*
 * Recall notice carrying a nickname, a user ID, and the client and server IDs of the message.
 */
package com.syvitia.app.bundle.chat.core.model;

public class RevokeMessage {
	public String nickName;
	public String clientMsgId;
	public String userId;
	public int serverMsgId;
}

/*
 * Pairs a user ID, held as a string, with a message text.
 */
package com.syvitia.app.live.core.im.bean.respones;

public class WarmMsgResponse {
	public String	uin;
	public String	msg;
}

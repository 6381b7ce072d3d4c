/*
 * Holds the media, thumbnail and original URLs of a media message, plus string constants naming
 * those three keys.
 */
package com.syvitia.app.bundle.chat.ui.model;

public class SendMsgMedia {

	public static final String MEDIAURL = "mediaurl";
	public static final String THUMBURL = "thumburl";
	public static final String ORGURL = "orgurl";

	public String mediaurl;
	public String thumburl;
	public String orgurl;
}

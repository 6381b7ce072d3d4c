/*
 * Describes a restriction by reason code, text description and time length.
 */
package com.syvitia.app.live.core.im.bean.respones;

public class ForbidReason {
	public int		Reason;
	public String	Desc;
	public long	    TimeLen;
}

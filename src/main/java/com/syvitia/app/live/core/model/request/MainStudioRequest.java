/*
 * Plain holder pairing an expire time with coin and bean amounts.
 */
package com.syvitia.app.live.core.model.request;

import java.io.Serializable;

/**
 * Serializable holder for limit, offset, tag id, type and ids values sent as a request.
 */
public class MainStudioRequest implements Serializable{

	public int limit;
	public int offset;
	public int tagid;
	public String type;
	public String ids;
	
}

/*
 * Result of a betting permission check: a permission code and error text.
 */
package com.syvitia.app.live.core.model;

public class BettingPermissionResult {
	public long	permission;
	public String strErr;
}

/*
 * Carries a studio's three live audience counts in one message.
 */
package com.syvitia.app.live.core.im.bean.respones;

public class StudioRealTimeInfo {
	/**
	 * 实时在线人数
	 */
	public long	ShowCount;

	/**
	 * 主播直播间实时在线人数
	 */
	public long	RealCount;

	/**
	 * 总在线人数
	 */
	public long	TotalViewCount;
}

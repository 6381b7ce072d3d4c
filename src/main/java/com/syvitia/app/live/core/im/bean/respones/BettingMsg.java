/*
 * Carries a single integer switch for the betting feature.
 */
package com.syvitia.app.live.core.im.bean.respones;

public class BettingMsg {
	//1-开启该功能，0-关闭该功能
	public int Switch;
}

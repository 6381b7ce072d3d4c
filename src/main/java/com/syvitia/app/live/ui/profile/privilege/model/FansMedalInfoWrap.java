/*
 * Pairs a fan medal with a flag marking it selected for deletion.
 */
package com.syvitia.app.live.ui.profile.privilege.model;

import com.syvitia.android.aidlbean.model.FanMedalInfo;

public class FansMedalInfoWrap {
	public FanMedalInfo fanMedalInfo;
	public boolean isDeleteSelected = false;
}

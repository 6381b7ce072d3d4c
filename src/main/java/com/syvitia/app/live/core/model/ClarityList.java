/*
 * Wraps a list of ClarityResponse quality options in one field.
 */
package com.syvitia.app.live.core.model;

import com.syvitia.app.live.core.im.bean.respones.ClarityResponse;

import java.util.List;

public class ClarityList{
	public List<ClarityResponse> mClarityList;
}

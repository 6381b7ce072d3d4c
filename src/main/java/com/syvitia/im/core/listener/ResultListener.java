/*
 * Single callback that receives a ResponseData; DefaultResultListener implements it by doing
 * nothing.
 */
package com.syvitia.im.core.listener;

import com.syvitia.util.xml.ResponseData;

public interface ResultListener  {

	public void onResult(ResponseData netData);
}

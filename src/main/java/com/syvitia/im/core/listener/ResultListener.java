package com.syvitia.im.core.listener;

import com.syvitia.util.net.ResponseData;

public interface ResultListener  {

	/**
	 * Receives the response of a request; DefaultResultListener ignores it.
	 */
	public void onResult(ResponseData netData);
}

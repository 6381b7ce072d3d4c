/*
 * No-op ResultListener for calls whose ResponseData needs no handling.
 */
package com.syvitia.im.core.listener;

import com.syvitia.util.xml.ResponseData;

/**
 * 空实现的结果监听器
 */
public class DefaultResultListener implements ResultListener {

	@Override
	public void onResult(ResponseData netData) {}
}

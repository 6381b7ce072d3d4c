/*
 * Carries one connection result code and message, and when called forwards them to
 * LiveImManager.disposeConnectBack, always returning null. Being a Callable lets the forwarding
 * run on whatever executor the task is submitted to.
 */
package com.syvitia.app.live.core.im;

import java.util.concurrent.Callable;

public final class ConnectTask implements Callable {
	private final int code;
	private final String message;
	private final LiveImManager manager;


	public ConnectTask(LiveImManager manager,int nCode, String strMsg) {
		this.manager = manager	;
		code = nCode;
		message = strMsg;
	}

	@Override
	public Object call()  {
		manager.disposeConnectBack(code, message);
		return null;
	}
}

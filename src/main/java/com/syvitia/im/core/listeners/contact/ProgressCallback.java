/*
 * Progress reports for a task: start, percentage updates, finish, or an error code with a message.
 */
package com.syvitia.im.core.listeners.contact;

import com.syvitia.im.core.listeners.ContactDelegate;

public interface ProgressCallback extends ContactDelegate {
	
	void onProgress(int percent);
	
	void onStart();
	void onFinish();
	void onError(int errCode, String errMsg);
}

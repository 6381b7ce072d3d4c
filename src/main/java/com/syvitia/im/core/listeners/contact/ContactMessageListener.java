/*
 * Both methods are no-ops. Subclasses override onMessageReceived to get each message's ids,
 * sender, type, text, sample data and creation time, or onError to get failures.
 */
package com.syvitia.im.core.listeners.contact;

import com.syvitia.im.core.listeners.ContactDelegate;

public class ContactMessageListener implements ContactDelegate {
	public void onMessageReceived(long clientMessageId, String userName, int messageType, String message, String sampleData, long msgIndex, int createTime) {
		
	}

	public void onError(int messageType, String sLastError) {
		
	}
}

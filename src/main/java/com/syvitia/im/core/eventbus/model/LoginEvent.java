/*
 * Three login-session events, with ordinals 0 KICK_OUT, 1 STOP_SERVICE and 2 MODIFY_PASSWORD.
 */
package com.syvitia.im.core.eventbus.model;

public enum LoginEvent {
	KICK_OUT,
	STOP_SERVICE,
	MODIFY_PASSWORD;
}

/*
 * Field-less type whose instances carry meaning only through their class.
 */
package com.syvitia.app.live.eventbus.model;

public class GoLiveTagEvent {
}

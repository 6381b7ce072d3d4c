package com.syvitia.im.core.eventbus.model;

/**
 * Posted after the own account's user info was changed and saved.
 */
public class ModUserInfosEvent {
}

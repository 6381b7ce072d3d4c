package com.syvitia.app.framework.util.permission;

/**
 * The state of a requested permission: granted, denied, or not a permission of the system.
 */
public enum Permissions {
    GRANTED,
    DENIED,
    NOT_FOUND
}

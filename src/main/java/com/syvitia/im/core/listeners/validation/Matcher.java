/*
 * Tests whether a code and a JSON string satisfy a condition.
 */
package com.syvitia.im.core.listeners.validation;

public interface Matcher {
    boolean matches(int code, String json);
}

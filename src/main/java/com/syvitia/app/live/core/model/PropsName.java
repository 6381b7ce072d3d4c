/*
 * Wraps a single name string, used as PropsSort's clangdata.
 */
package com.syvitia.app.live.core.model;

public class PropsName {
    public String name;
}

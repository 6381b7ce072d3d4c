/*
 * Checked exception that carries either a detail message or an underlying cause.
 */
package com.syvitia.app.common.model;

public class CatchedException extends Exception {

    public CatchedException(String detailMessage) {
        super(detailMessage);
    }

    public CatchedException(Throwable throwable) {
        super(throwable);
    }
}

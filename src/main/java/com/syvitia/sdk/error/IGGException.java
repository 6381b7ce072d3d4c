/*
 * Carries an SDK result code, with "0" meaning success, plus a situation, a suggestion and an
 * optional nested exception. Instances come only from the static factories, since the constructor
 * is private.
 */
package com.syvitia.sdk.error;

public class IGGException extends Exception {
    public String code;
    private String suggestion;
    public IGGException underlyingException;
    private String situation;

    private IGGException(final String code, final String situation) {
        this.code = code;
        this.situation = situation;
    }

    public final boolean isSuccess() {
        // Comparing from the literal means a null code counts as failure rather than throwing.
        return "0".equals(this.code);
    }

    public final boolean isFailure() {
        return !"0".equals(this.code);
    }

    public static IGGException withCodeAndSituation(final String code, final String situation) {
        return new IGGException(code, situation);
    }

    public static IGGException withCode(final String code) {
        return new IGGException(code, "");
    }

    public static IGGException success() {
        final IGGException exception = withCodeAndSituation("0", "");
        exception.suggestion = "";
        exception.underlyingException = null;
        return exception;
    }
}

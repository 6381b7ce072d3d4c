/*
 * Builds an IGGException whose underlying exception carries a numeric code as text; for example
 * create("120602", "20", 5001) gives code 120602 with underlying code "5001".
 */
package com.syvitia.sdk.error.factory;

import com.syvitia.sdk.error.IGGException;

public final class IGGExceptionFactory {
    public static IGGException create(final String code, final String situation, final int underlyingCode) {
        final IGGException withCodeAndSituation = IGGException.withCodeAndSituation(code, situation);
        withCodeAndSituation.underlyingException = IGGException.withCode(String.valueOf(underlyingCode));
        return withCodeAndSituation;
    }
}

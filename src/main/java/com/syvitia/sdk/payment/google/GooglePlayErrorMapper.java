/*
 * Turns a billing helper result into an IGGException based on its numeric code. A null result
 * gives the generic code 120301. Codes -1011 and -1012 map to 120104. Codes -1000 through -1010,
 * except -1009, map to 120302. Any other code keeps 120301.
 */
package com.syvitia.sdk.payment.google;

import com.android.trivialdrives.util.a;
import com.syvitia.sdk.error.IGGException;
import com.syvitia.sdk.error.factory.IGGExceptionFactory;

public class GooglePlayErrorMapper {

    public IGGException fromIabResult(a result) {

        IGGException exception = IGGException.withCodeAndSituation("120301", "20");

        if (result != null) {
            // The raw code is wrapped before the switch so that it is attached as the underlying
            // exception even when the switch replaces the default exception.
            IGGException rawErrorInUnderline = IGGException.withCode("" + result.aUh);

            switch (result.aUh) {
                case -1012:
                case -1011:
                    exception = IGGExceptionFactory
                            .create("120104",
                                    "20",
                                    result.aUh);
                    break;
                case -1010:
                case -1008:
                case -1007:
                case -1006:
                case -1005:
                case -1004:
                case -1003:
                case -1002:
                case -1001:
                case -1000:
                    exception = IGGExceptionFactory
                            .create("120302",
                                    "20",
                                    result.aUh);
                    break;
                default:
                    break;
            }
            exception.underlyingException = rawErrorInUnderline;
        }

        return exception;
    }
}

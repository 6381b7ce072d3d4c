/*
 * Names ad conversion event types, install and signup, each mapped to the lowercase string that
 * getStringValue returns.
 */
package com.syvitia.sdk.marketing;

public final class IGGAdwordsEventReporter {
    enum IGGAdwordsEventType {
        INSTALL("install"),
        SIGNUP("signup");

        private String stringValue;

        private IGGAdwordsEventType(final String stringValue) {
            this.stringValue = stringValue;
        }

        public final String getStringValue() {
            return this.stringValue;
        }
    }
}

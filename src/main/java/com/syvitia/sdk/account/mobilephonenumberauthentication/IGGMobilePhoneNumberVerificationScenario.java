/*
 * Verification scenarios for mobile phone numbers, each carrying the lowercase name returned by
 * getTypeName; LOGIN maps to "start" rather than to its own name.
 */
package com.syvitia.sdk.account.mobilephonenumberauthentication;

public enum IGGMobilePhoneNumberVerificationScenario {
    BIND("bind"),
    LOGIN("start"),
    CHANGE_STEP_CURRENT("change_step_current"),
    CHANGE_STEP_NEW("change_step_new");

    private String typeName;

    IGGMobilePhoneNumberVerificationScenario(String typeName) {
        this.typeName = typeName;
    }

    public final String getTypeName() {
        return this.typeName;
    }
}
